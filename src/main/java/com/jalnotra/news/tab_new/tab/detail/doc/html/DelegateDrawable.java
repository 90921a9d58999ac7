/*
 * Stands in for an image that is still loading. Html places this drawable in the text at once, and
 * setDelegate later swaps the loaded image in. Drawing, alpha, color filter and opacity go to the
 * delegate and do nothing while there is none. The delegate's invalidate and schedule requests are
 * passed on to this drawable's own callback.
 */
package com.jalnotra.news.tab_new.tab.detail.doc.html;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

final class DelegateDrawable extends Drawable implements Drawable.Callback {
    private GlideDrawable delegate;

    @Override
    public void draw(Canvas canvas) {
        if (delegate != null) {
            delegate.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (delegate != null) {
            delegate.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (delegate != null) {
            delegate.setColorFilter(colorFilter);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public int getOpacity() {
        return delegate != null ? delegate.getOpacity() : PixelFormat.UNKNOWN;
    }

    /**
     * Detaches the old delegate's callback first, so a replaced image can no longer trigger
     * redraws through this drawable.
     */
    public void setDelegate(GlideDrawable delegate) { //传递当前的delegate
        if (this.delegate != null) { //若之前存在相应delegate，先解除其回调
           this.delegate.setCallback(null);
        }

        delegate.setCallback(this); //赋值
        this.delegate = delegate;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        if (getCallback() != null) {
            getCallback().invalidateDrawable(who);
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if (getCallback() != null) {
            getCallback().scheduleDrawable(who, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (getCallback() != null) {
            getCallback().unscheduleDrawable(who, what);
        }
    }
}
