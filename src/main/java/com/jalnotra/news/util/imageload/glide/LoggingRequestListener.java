/*
 * Glide request listener that, only in debug builds, logs failures with their stack trace at error
 * level and finished loads at info level, both under the tag ImageloadWrap. Both callbacks return
 * false, so Glide still carries out its own handling of the failure or the ready resource.
 */
package com.jalnotra.news.util.imageload.glide;

import android.util.Log;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalnotra.news.util.ApplicationUtil;

import java.util.Locale;

public class LoggingRequestListener<TYPE> implements RequestListener<String,TYPE> {
    /**
     * Read once, when each listener instance is created.
     */
    boolean debug = ApplicationUtil.isDebugBuild();
    @Override
    public boolean onException(Exception e, String model, Target<TYPE> target, boolean isFirstResource) {
        return logException(e, model, target, isFirstResource);
    }

    @Override
    public boolean onResourceReady(TYPE resource, String model, Target<TYPE> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return logResourceReady(resource, model, target, isFromMemoryCache, isFirstResource);
    }

    public boolean logException(Exception e, String model, Target<TYPE> target, boolean isFirstResource) {
        if (debug) {
            // Locale.ROOT keeps the formatted text the same whatever the device locale is.
            Log.e("ImageloadWrap", String.format(Locale.ROOT, "onException(%s, %s, %s, %s)", e, model, target, isFirstResource), e);
        }
        return false;
    }

    public boolean logResourceReady(TYPE resource, String model, Target<TYPE> target, boolean isFromMemoryCache, boolean isFirstResource) {
        if (debug) {
            Log.i("ImageloadWrap", String.format(Locale.ROOT, "onResourceReady(%s, %s, %s, %s, %s)", resource, model, target, isFromMemoryCache, isFirstResource));
        }
        return false;
    }
}
