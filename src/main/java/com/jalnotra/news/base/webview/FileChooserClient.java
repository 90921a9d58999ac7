/*
 * Routes both web chooser entry points, the single-file openFileChooser and the multi-file
 * onShowFileChooser, into two abstract hooks so a subclass can launch the picker.
 */
package com.jalnotra.news.base.webview;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public abstract class FileChooserClient extends WebChromeClient {

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        handleFileChooser(valueCallback);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        handleMultiFileChooser(filePathCallback);
        // Returning true claims the request, so the callback must later receive a value.
        return true;
    }

    protected abstract void handleFileChooser(ValueCallback<Uri> valueCallback);

    protected abstract void handleMultiFileChooser(ValueCallback<Uri[]> filePathCallback);
}
