/*
 * Shows the app's agreement page. onCreate sets a titled toolbar and places an AgreementFragment
 * in the container; it is a web fragment pointed at agreement.html on the site URL.
 */
package com.jalnotra.news.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.jalnotra.news.R;
import com.jalnotra.news.base.ToolbarActivity;
import com.jalnotra.news.base.webview.BaseWebFragment;
import com.jalnotra.news.base.webview.KyWebView;
import com.jalnotra.news.net.http.ApiUrls;

public class LicenceActivity extends ToolbarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        String title = getString(R.string.title_licence);
        setupToolbar(toolbar, true, title);
        AgreementFragment fragment = AgreementFragment.newInstance();
        showFragment(fragment, R.id.container);
    }

    public static class AgreementFragment extends BaseWebFragment {

        public static AgreementFragment newInstance() {
            return new AgreementFragment();
        }

        @Override
        protected String getUrl() {
            // The site URL must end with a slash for this join to form a valid path.
            return ApiUrls.getSiteUrl() + "agreement.html";
        }

        @Override
        protected boolean shouldOverrideUrlLoading(KyWebView webView, String url) {
            // Returns false for every URL, so no link is intercepted here.
            return false;
        }
    }
}
