/*
 * A singleton wrapper around Glide that loads images by URL into an ImageView or into a callback.
 * Each request trims the URL, returns early when it is empty, builds its Glide request from the
 * application context and caches the source data on disk. load goes through loadInternal as a
 * drawable, loadWithPlaceholder goes through loadBitmap as a bitmap, loadGifOrImage picks a path
 * by the .gif suffix, and loadWithCallback hands the decoded bitmap to an ImageLoadCallback. Each
 * of the three logging listeners is shared by every request of its resource type.
 */
package com.jalnotra.news.util.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.model.stream.StreamStringLoader;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jalnotra.news.InitApplication;
import com.jalnotra.news.util.imageload.glide.GifCodecs;
import com.jalnotra.news.util.imageload.glide.LoggingRequestListener;

import java.io.InputStream;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 图片加载工具类
 */

public class ImageLoader {
    /**
     * This is read once when the class initializes, so InitApplication.appContext must be set
     * before ImageLoader is first used. Every request and clearMemory use it, which ties requests
     * to the application rather than to an activity.
     */
    private static Context appContext = InitApplication.appContext;
    private static ImageLoader instance;
    /**
     * There is one listener per resource type, and it is reused by every request of that type.
     */
    private LoggingRequestListener<GlideDrawable> drawableListener = new LoggingRequestListener<>();
    private LoggingRequestListener<Bitmap> bitmapListener = new LoggingRequestListener<>();
    private LoggingRequestListener<GifDrawable> gifListener = new LoggingRequestListener<>();

    private ImageLoader() {

    }

    /**
     * Creates the single instance on first call; synchronized so that concurrent first calls
     * cannot create two.
     */
    public synchronized static ImageLoader getInstance(Context context) {
        if (instance == null)
            instance = new ImageLoader();

        return instance;
    }

    public Context getContext() {
        return appContext;
    }

    public void load(String url, ImageView imageView) {
        loadInternal(url, imageView, true, 0, false);
    }

    /**
     * Builds the drawable request behind load. For example, load(" a.jpg ", view) trims to
     * "a.jpg", adds no thumbnail, keeps the animation and sets no placeholder because res is 0.
     */
    private void loadInternal(String url, ImageView imageView, boolean hasAnimation, @DrawableRes int res, boolean thumbNail) {
        if (TextUtils.isEmpty(url)) {
            Log.w("ImageloadWrap", "uri empty");
            return;
        }

        Context context = getContext();
        url = url.trim();
        DrawableTypeRequest<String> glideRequest = Glide.with(context).load(url);
        DrawableRequestBuilder<?> builder = glideRequest
                .listener(drawableListener);

        if (thumbNail) {
            // Also requests a copy at half the target size and shows it until the full image
            // arrives.
            builder.thumbnail(0.5f);
        }

        // SOURCE caches the original downloaded data rather than the resized result, so other
        // sizes can be decoded from disk.
        builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);

        if (!hasAnimation) {
            builder.dontAnimate();
        }

        // A res of 0 or less means no placeholder is shown.
        if (res > 0)
            builder.placeholder(res);

        builder.into(imageView);
    }

    /**
     * Loads a bitmap without animation, showing a half-size thumbnail first and res while loading;
     * res must be above 0 to take effect.
     */
    public void loadWithPlaceholder(String url, ImageView imageView, @DrawableRes int res) {
        loadBitmap(url, imageView, false, res, true);
    }

    private void loadBitmap(String url, ImageView imageView, boolean hasAnimation, @DrawableRes int res, boolean thumbNail) {
        if (TextUtils.isEmpty(url)) {
            Log.w("ImageloadWrap", "uri empty");
            return;
        }

        Context context = getContext();
        url = url.trim();
        // asBitmap forces a still Bitmap, so an animated source shows only one frame.
        BitmapTypeRequest<String> glideRequest = Glide.with(context).load(url).asBitmap();

        BitmapRequestBuilder<?, Bitmap> builder = glideRequest
                .listener(bitmapListener);
        if (thumbNail) {
            builder.thumbnail(0.5f);
        }

        builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);

        if (!hasAnimation) {
            builder.dontAnimate();
        }

        if (res > 0)
            builder.placeholder(res);

        builder.into(imageView);
    }

    public void loadGifOrImage(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            Log.w("ImageloadWrap", "uri empty");
            return;
        }

        url = url.trim();

        if (!url.toLowerCase().endsWith(".gif"))
            load(url, imageView);
        else {
            Context context = this.getContext();
            // Raw bytes are fetched and cached as the source, then decoded into a GifDrawable by
            // GifCodecs rather than Glide's own GIF decoding.
            Glide.with(context)
                    .using(new StreamStringLoader(context), InputStream.class)
                    .from(String.class)
                    .as(byte[].class)
                    .transcode(new GifCodecs.GifTranscoder(), GifDrawable.class)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .decoder(new GifCodecs.InputStreamDecoder())
                    .sourceEncoder(new StreamEncoder())
                    .cacheDecoder(new FileToStreamDecoder<>(new GifCodecs.InputStreamDecoder()))
                    .load(url)
                    .listener(gifListener)
                    .into(imageView);
        }
    }

    /**
     * Loads into a target with no view and reports to callback, always passing null as the view.
     * An empty trimmed URL fails at once with the untrimmed url and "error", and no Glide request
     * is made. callback must be non-null.
     */
    public void loadWithCallback(String url, final ImageLoadCallback callback) {
        Context context = getContext();
        final String uri = url.trim();

        if (TextUtils.isEmpty(uri)) {
            Log.w("ImageloadWrap", "uri empty");
            callback.onLoadFailed(url, null, "error");
        } else
            Glide.with(context)
                    .load(uri)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .listener(bitmapListener)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            // Glide may pass a null exception, so the message falls back to a
                            // fixed string.
                            callback.onLoadFailed(uri, null, e != null ? e.getMessage() : "unknow");
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            onBitmapLoaded(resource, glideAnimation);
                        }

                        public void onBitmapLoaded(Bitmap resource, GlideAnimation glideAnimation) {
                            callback.onLoadComplete(uri, null, resource);
                        }
                    });
    }

    /**
     * Clears Glide's in-memory cache and bitmap pool but leaves the disk cache; Glide requires
     * this call on the main thread.
     */
    public void clearMemory() {
        Glide.get(appContext).clearMemory();
    }

    public static Uri getResourceUri(Context context, int resourceId) {
        return Uri.parse("android.resource://" +
                context.getResources().getResourcePackageName(resourceId) + '/' +
                context.getResources().getResourceTypeName(resourceId) + '/' +
                context.getResources().getResourceEntryName(resourceId));
    }
}
