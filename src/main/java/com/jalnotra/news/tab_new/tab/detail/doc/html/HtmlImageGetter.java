/*
 * Loads the images named in HTML text into a TextView with Glide. Html calls getDrawable for each
 * image and gets an empty DelegateDrawable back at once. A matching ImageTarget then sizes the
 * loaded image, puts it into that placeholder, and resets the text so the layout uses the new
 * bounds. Each getter registers itself on its TextView under a fixed tag key. This lets a newer
 * getter cancel an older one's loads, and lets animated images find the getter that redraws the
 * view.
 */
package com.jalnotra.news.tab_new.tab.detail.doc.html;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.HashSet;
import java.util.Set;

public final class HtmlImageGetter implements Drawable.Callback, Html.ImageGetter {

    private class ImageTarget extends ViewTarget<TextView, GlideDrawable> {
        private final DelegateDrawable placeholder;
        private Request request;

        private ImageTarget(TextView view, DelegateDrawable placeholder) {
            super(view);
            targets.add(this);
            this.placeholder = placeholder; //目前是空内容
        }

        public void applyDrawable(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> animation) {
            final Rect bounds;

            // Images wider than 100 px are scaled to the TextView's width and keep their aspect
            // ratio. In a 400-wide view, 800x600 gives factor 2 and 400x300, and 200x100 gives
            // factor 2 and 400x200. Images up to 100 px wide are drawn at double size, so 80x60
            // becomes 160x120.
            if (drawable.getIntrinsicWidth() > 100) { //宽度大于100时按TextView宽度缩放
                float newWidth;
                float newHeight;

                if (drawable.getIntrinsicWidth() >= getView().getWidth()) {
                    float factor = (float) drawable.getIntrinsicWidth() / getView().getWidth(); //计算原图与预览图的缩放比
                    newWidth = drawable.getIntrinsicWidth() / factor; //根据缩放比，计算预览图的宽与高
                    newHeight = drawable.getIntrinsicHeight() / factor;
                } else {
                    float factor = (float) getView().getWidth() / drawable.getIntrinsicWidth(); //计算原图与预览图的缩放比
                    newWidth = drawable.getIntrinsicWidth() * factor; //根据缩放比，计算预览图的宽与高
                    newHeight = drawable.getIntrinsicHeight() * factor;
                }

                bounds = new Rect(0, 0, Math.round(newWidth), Math.round(newHeight));
            } else {
                bounds = new Rect(0, 0, drawable.getIntrinsicWidth() * 2, drawable.getIntrinsicHeight() * 2); //小图放大两倍显示
            }

            drawable.setBounds(bounds);
            placeholder.setBounds(bounds);
            // The placeholder already sits in the text, so it takes the loaded image as its
            // delegate with the same bounds.
            placeholder.setDelegate(drawable);
            if (drawable.isAnimated()) {
                // Frames of an animated image invalidate the DelegateDrawable. It passes them on
                // to the getter tagged on this TextView, whose invalidateDrawable redraws the
                // view.
                placeholder.setCallback(fromView(getView())); //gif 动图通过回调刷新 TextView
                drawable.setLoopCount(GlideDrawable.LOOP_FOREVER); //循环播放
                drawable.start(); //动画运行
            }

            // The text layout still holds the placeholder's old empty bounds, so setting the same
            // text again makes it measure the image.
            getView().setText(getView().getText()); //重新设置文本，使新的 bounds 生效
            getView().invalidate();
        }

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
            applyDrawable(resource, glideAnimation);
        }

        @Override
        public Request getRequest() {
            return request;
        }

        /**
         * The request is kept in this field rather than in the view tag that Glide's ViewTarget
         * uses by default. That way several images on one TextView each keep their own request.
         */
        @Override
        public void setRequest(Request request) {
            this.request = request;
        }

    }

    private final Context context; //加载图片的context
    private final TextView textView; //这个类给TextView装载图片的

    public static HtmlImageGetter fromView(View view) {
        return (HtmlImageGetter) view.getTag(0xFF000001);
    }
    private final Set<ImageTarget> targets; //当前TextView上的图片请求

    @SuppressWarnings("WeakerAccess")
    public void cancelRequests() {
            // In the constructor this reads the getter that was tagged on the TextView before, so
            // its loads are cleared before this getter takes the tag.
            HtmlImageGetter html = fromView(textView); //关闭TextView上所有多余的图片请求
            if (html != null) {
                for (ImageTarget target : html.targets) {
                    Glide.clear(target);
                }
            }
        }

    @Override
    public Drawable getDrawable(String url) {
        final DelegateDrawable placeholder = new DelegateDrawable();
        Glide.with(context)
                .load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE) //对image进行缓存
                .into(new ImageTarget(textView, placeholder)); //调用ImageTarget

        return placeholder;
    }

    public HtmlImageGetter(TextView textView, Context context) {
        this.context = context;
        this.textView = textView;
        this.cancelRequests(); //检查是否有text及相应图片请求，并清除

        targets = new HashSet<>();
        // From here on, fromView on this TextView returns this getter, and the next getter's
        // constructor will cancel this one's targets.
        textView.setTag(0xFF000001, this); //给textView打tag
    }
    @Override
    public void invalidateDrawable(Drawable drawable) {
        textView.invalidate();
    }

    /**
     * Schedule and unschedule requests that reach the getter are ignored; only invalidation
     * redraws the view.
     */
    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) { }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) { }
}
