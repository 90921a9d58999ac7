/*
 * Hosts the FAQ page: a toolbar activity that puts a web fragment into its container. The fragment
 * loads "questions.html" from the site base URL. Unlike the cash, income and game screens, it does
 * not override the token-appending methods.
 */
package com.jalnotra.news.tab_account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.jalnotra.news.R;
import com.jalnotra.news.base.ToolbarActivity;
import com.jalnotra.news.base.webview.BaseWebFragment;
import com.jalnotra.news.base.webview.KyWebView;
import com.jalnotra.news.net.http.ApiUrls;

public class CommonQuestionActivity extends ToolbarActivity {

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fragment);
        setupToolbar((Toolbar) findViewById(R.id.toolbar), true,
                getString(R.string.title_common_question));

        showFragment(QuestionFragment.newInstance(), R.id.container);
    }

    public static class QuestionFragment extends BaseWebFragment {

        public static QuestionFragment newInstance() {
            return new QuestionFragment();
        }

        @Override protected String getUrl() {
            // A plain concatenation, so the site URL must end with a slash for the path to join
            // correctly.
            return ApiUrls.getSiteUrl() + "questions.html";
        }

        @Override protected boolean shouldOverrideUrlLoading(KyWebView webView, String url) {
            return false;
        }

    }

}
