/*
 * Applies the settings in the constructor, so every instance made with this constructor starts
 * with scripts and DOM storage enabled before any page loads.
 */
package com.jalnotra.news.base.webview;

import android.content.Context;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * The app's X5 web view, with JavaScript and DOM storage on for the app's web pages. Clients and
 * listeners are set by BaseWebFragment.
 */
public class KyWebView extends WebView {

    public KyWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
