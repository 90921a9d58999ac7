/*
 * Shows a URL in a toolbar screen. The title and URL come from intent extras, and a
 * UrlWebViewFragment loads the URL with tokens appended. An RxBus subscription lets other code
 * reload the page, the share menu shares the URL with a referral query, and back presses walk the
 * web history unless pressed twice quickly.
 */
package com.jalnotra.news.base.webview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.jalnotra.news.R;
import com.jalnotra.news.base.ToolbarActivity;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.util.RxBus;
import com.jalnotra.news.util.imageload.ImageLoader;
import com.jalnotra.news.util.share.ShareDialog;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

public class WebViewActivity extends ToolbarActivity {

    private long lastBackTime;
    private Observable<Boolean> closeSignal;
    private UrlWebViewFragment fragment;
    private String url;
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        // Read from the wb.title and wb.url extras set by the caller.
        title = getIntent().getStringExtra("wb.title");
        url = getIntent().getStringExtra("wb.url");
        setupToolbar((Toolbar) findViewById(R.id.toolbar), true, title);
        fragment = UrlWebViewFragment.newInstance(url);
        showFragment(fragment, R.id.container);
        // Posting true under the KyWbActivity key reloads the page and false is ignored; onDestroy
        // unregisters this same observable.
        closeSignal = RxBus.getDefault().register("KyWbActivity");
        closeSignal.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean reload) throws Exception {
                if (reload) fragment.loadData();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_webview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // Shares the URL from the intent, not the page currently shown.
            String contentUrl = url;
            if (!TextUtils.isEmpty(contentUrl)) {
                String reference = AccountManager.getInstance().getId();
                if (reference == null) reference = "";
                if (contentUrl.contains("?")) {
                    contentUrl = contentUrl + "&share=share&refer=" + reference;
                } else {
                    contentUrl = contentUrl + "?share=share&refer=" + reference;
                }
                new ShareDialog(getActivityContext()).share(ImageLoader.getResourceUri(getActivityContext(), R.mipmap.ic_launcher).toString(), title, "", contentUrl);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister("KyWbActivity", closeSignal);
        super.onDestroy();
    }

    @Override
    protected void navigateBack() {
        super.navigateBack();
        // Calls ToolbarActivity's back handling directly, skipping the double-press check and the
        // web history.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A second press within 500 ms closes the page even if the web view could go back
        long time = System.currentTimeMillis();
        // A first press at 1000 ms with history goes back in the page; a second press at 1300 ms
        // falls within 500 ms and closes the screen.
        if (time - lastBackTime > 500) {
            lastBackTime = time;
            // goBackIfPossible returns true only when there is no history, so in that case the
            // activity closes.
            if (fragment.goBackIfPossible()) super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Loads the URL stored by newInstance with both tokens appended, and lets the web view follow
     * every http(s) link itself.
     */
    public static class UrlWebViewFragment extends BaseWebFragment {

        public static UrlWebViewFragment newInstance(String url) {
            UrlWebViewFragment instance = new UrlWebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("action.url", url);
            instance.setArguments(bundle);
            return instance;
        }

        @Override
        protected String getUrl() {
            // Reads the action.url argument set by newInstance.
            return getArguments().getString("action.url");
        }

        @Override
        protected boolean shouldOverrideUrlLoading(KyWebView webView, String url) {
            return false;
        }

        @Override
        protected boolean appendsAccessToken() {
            return true;
        }

        @Override
        protected boolean appendsDeviceToken() {
            return true;
        }
    }
}
