/*
 * Hosts a web view that loads a URL supplied by the subclass, optionally with access and device
 * tokens appended as query parts and with extra headers. onCreateView builds a container holding
 * the web view and a hidden error image once, then reuses them; onActivityCreated calls loadData,
 * which calls loadPage. The web view client sends http(s) links to the subclass and other schemes
 * to onUrlClick or an external app, and swaps in the error image on a load error. File chooser
 * requests wait in the upload callbacks until onActivityResult answers them, and onDestroy
 * destroys the web view.
 */
package com.jalnotra.news.base.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnotra.news.R;
import com.jalnotra.news.base.LazyFragment;
import com.jalnotra.news.net.AuthManager;
import com.jalnotra.news.util.ApplicationUtil;
import com.jalnotra.news.util.LogUtil;
import com.jalnotra.news.widget.loading.LoadingViewFactory;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

public abstract class BaseWebFragment extends LazyFragment {

    /**
     * Pending chooser callbacks, set when a picker is launched, then answered and cleared in
     * onActivityResult under request codes 1 and 2.
     */
    public ValueCallback<Uri> uploadCallback;
    public ValueCallback<Uri[]> uploadCallbackArray;
    protected KyWebView webView;
    private FrameLayout container;
    private View loadingView;
    private View errorView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    protected void loadArguments() {
    }

    protected boolean loadsOnActivityCreated() {
        return true;
    }

    protected abstract boolean shouldOverrideUrlLoading(KyWebView webView, String url);

    protected void onPageFinished(KyWebView webView, String url) {
    }

    protected boolean onUrlClick(String url) {
        return false;
    }

    protected Map<String, String> getExtraHeaders() {
        return null;
    }

    protected boolean appendsAccessToken() {
        return false;
    }

    protected boolean appendsDeviceToken() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // Each view is created only while null, so a rebuilt view returns the same container, web
        // view and loaded page.
        if (container == null) {
            container = new FrameLayout(getContext());
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (webView == null) {
            webView = new KyWebView(getContext());
            webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            setupWebView(webView);
            container.addView(webView);
        }
        if (loadingView == null) {
            // Given the container as parent; the progress callback hides it and a tap on the error
            // image shows it again.
            loadingView = LoadingViewFactory.createLoadingView(getContext(), container);
        }
        if (errorView == null) {
            errorView = createErrorView();
            // Added after the web view, so it sits above it in the frame.
            container.addView(errorView);
        }
        return container;
    }

    // Hidden error image; a click hides it, shows the loading view and reloads
    private View createErrorView() {
        final AppCompatImageView errorImage = new AppCompatImageView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        errorImage.setLayoutParams(layoutParams);
        errorImage.setVisibility(View.GONE);
        errorImage.setImageResource(R.drawable.bg_net_error);
        errorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorImage.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                loadData();
            }
        });
        return errorImage;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Subclasses returning false must call loadData themselves.
        if (loadsOnActivityCreated()) loadData();
    }

    @Override
    public void loadData() {
        loadPage();
    }

    public void loadPage() {
        String url = getUrl();
        if (appendsAccessToken()) {
            url = appendQuery(url, AuthManager.attach(getContext()).getAccessToken());
        }
        if (appendsDeviceToken()) {
            url = appendQuery(url, AuthManager.attach(getContext()).getDeviceToken());
        }
        Map<String, String> headers = getExtraHeaders();
        LogUtil.logMessage(url);
        LogUtil.logMap(headers);
        // Before onCreateView or after releaseWebView the web view is null, so the call only logs.
        if (webView == null) LogUtil.logException(new NullPointerException());
        else {
            // getExtraHeaders is called again here; a null result loads the URL without headers.
            if (getExtraHeaders() == null) webView.loadUrl(url);
            else webView.loadUrl(url, headers);
        }
    }

    private String appendQuery(String url, String query) {
        // A null or empty token leaves the URL unchanged; otherwise the separator is ? or &,
        // depending on whether the URL already has a query.
        if (TextUtils.isEmpty(query)) return url;
        if (url.contains("?")) {
            url += "&";
        } else {
            url += "?";
        }
        url += query;
        return url;
    }

    protected abstract String getUrl();

    protected void setupWebView(KyWebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging is on only for debug builds, and the call is made only on KitKat
            // and later.
            WebView.setWebContentsDebuggingEnabled(ApplicationUtil.isDebugBuild());
        }
        webView.setClickable(true);
        webView.setWebChromeClient(new FileChooserClient() {

            @Override
            protected void handleFileChooser(ValueCallback<Uri> valueCallback) {
                launchFileChooser(valueCallback);
            }

            @Override
            protected void handleMultiFileChooser(ValueCallback<Uri[]> filePathCallback) {
                launchMultiFileChooser(filePathCallback);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // Progress runs from 0 to 100; past 30 the loading view is hidden, and this client
                // never shows it again.
                if (newProgress > 30 && loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // Downloads are handed to whatever app views the URL; when none is installed, the
                // exception is printed and nothing else happens.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            // Reset at each page start and set by onReceivedError, so onPageFinished knows whether
            // this load failed.
            private boolean hasError = false;

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                hasError = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Non-http schemes are always handled here, by the subclass or by an external app
                boolean handle = true;
                LogUtil.logMessage("shouldOverrideUrlLoading:" + url);
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    // False lets the web view load the page itself; true means the subclass took
                    // it.
                    handle = BaseWebFragment.this.shouldOverrideUrlLoading((KyWebView) webView, url);
                } else {
                    // onUrlClick gets the first chance; if it declines, an external app is tried,
                    // and in both cases handle stays true, so the web view never loads the URL.
                    boolean handled = BaseWebFragment.this.onUrlClick(url);
                    if (!handled) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return handle;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (hasError) {
                    // On error the body is replaced with the error text through a javascript: URL
                    // while the web view stays hidden; the subclass hook runs in both branches.
                    webView.loadUrl("javascript:document.body.innerHTML=\"" + getString(R.string.error_network) + "\"");
                } else {
                    // Makes the web view visible again after a good load, for example after a
                    // retry from the error image.
                    webView.setVisibility(View.VISIBLE);
                }
                BaseWebFragment.this.onPageFinished((KyWebView) webView, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                hasError = true;
                webView.setVisibility(View.GONE);
                // The error image stays shown until the user taps it to retry.
                errorView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void launchFileChooser(ValueCallback<Uri> valueCallback) {
        uploadCallback = valueCallback;
        // Request code 1 ties the result to uploadCallback in onActivityResult; only images are
        // offered.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
    }

    private void launchMultiFileChooser(ValueCallback<Uri[]> filePathCallback) {
        uploadCallbackArray = filePathCallback;
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        // Request code 2 ties the result to uploadCallbackArray.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, galleryIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            if (uploadCallback != null) {
                // A cancelled pick or a missing intent yields null, which is still delivered so
                // the page's pending request ends; the callback is then cleared so it fires once.
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        } else if (requestCode == 2) {
            if (uploadCallbackArray != null) {
                // Only intent.getData is read, so at most one file is returned; a cancelled pick
                // gives an empty array.
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                if (result != null) {
                    uploadCallbackArray.onReceiveValue(new Uri[]{result});
                } else {
                    uploadCallbackArray.onReceiveValue(new Uri[0]);
                }
                uploadCallbackArray = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWebView();
        // The loading and error views are dropped together with the web view.
        if (loadingView != null) loadingView = null;
        if (errorView != null) errorView = null;
    }

    protected void releaseWebView() {
        if (webView != null) {
            // Detaches the web view and the error image from the container before destroying the
            // web view; the null reference afterwards makes loadPage log instead of load.
            container.removeAllViews();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    public boolean goBackIfPossible() {
        // True means the web view has no history and the caller should handle back itself; false
        // means the web view went back.
        boolean returnValue = true;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            returnValue = false;
        }
        return returnValue;
    }
}
