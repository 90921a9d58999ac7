/*
 * A callback pair for image loads: the decoded Bitmap on success, or an error string on failure.
 */
package com.jalnotra.news.util.imageload;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 图片加载回调
 */
public interface ImageLoadCallback {
    void onLoadComplete(String uri, View resView, Bitmap bitmap);
    void onLoadFailed(String uri, View resView, String errorInfo);
}
