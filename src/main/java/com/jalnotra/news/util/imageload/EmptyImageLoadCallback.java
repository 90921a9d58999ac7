/*
 * A no-op ImageLoadCallback whose two methods do nothing, so subclasses override only the events
 * they need.
 */
package com.jalnotra.news.util.imageload;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 图片加载空回调
 */
public class EmptyImageLoadCallback implements ImageLoadCallback {

    @Override
    public void onLoadComplete(String uri, View resView, Bitmap bitmap) {

    }

    @Override
    public void onLoadFailed(String uri, View resView, String errorInfo) {
    }
}
