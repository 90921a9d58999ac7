/*
 * Shows the account's income history as a web page, only for logged-in users. A logged-out visit
 * starts login and finishes right away, before the layout is set. While the activity lives, a true
 * event on the RxBus tag "IncomeDetailsActivity" reloads the page in place. Apart from the tag and
 * URL, it has the same structure as the withdraw screen.
 */
package com.jalnotra.news.tab_account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.jalnotra.news.R;
import com.jalnotra.news.base.ToolbarActivity;
import com.jalnotra.news.base.webview.BaseWebFragment;
import com.jalnotra.news.base.webview.KyWebView;
import com.jalnotra.news.login.LoginActivity;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.net.http.ApiUrls;
import com.jalnotra.news.util.RxBus;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

public class IncomeDetailsActivity extends ToolbarActivity {

    /**
     * Kept so the bus callback reloads the fragment already shown, not a new one.
     */
    private IncomeFragment incomeFragment;
    private Observable<Boolean> cashSubscription;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AccountManager am = AccountManager.getInstance();
        if (!am.isLoggedIn()) {
            LoginActivity.start(getActivityContext());
            finish();
            return;
        }

        setContentView(R.layout.activity_fragment);
        setupToolbar((Toolbar) findViewById(R.id.toolbar), true,
                getString(R.string.title_income_details));

        incomeFragment = IncomeFragment.newInstance();
        showFragment(incomeFragment, R.id.container);

        // The tag must match onDestroy. Only true reloads the page; false is ignored.
        cashSubscription = RxBus.getDefault().register("IncomeDetailsActivity");
        cashSubscription.subscribe(new Consumer<Boolean>() {
            @Override public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    incomeFragment.loadPage();
                }
            }
        });
    }

    @Override protected void onDestroy() {
        RxBus.getDefault().unregister("IncomeDetailsActivity", cashSubscription);
        super.onDestroy();
    }

    public static class IncomeFragment extends BaseWebFragment {

        public static IncomeFragment newInstance() {
            return new IncomeFragment();
        }

        @Override protected String getUrl() {
            // Loaded from the site base URL, like the withdraw and questions pages.
            return ApiUrls.getSiteUrl() + "income.html";
        }

        /**
         * Both tokens are appended so the page can identify the account and device.
         */
        @Override protected boolean appendsDeviceToken() {
            return true;
        }

        @Override protected boolean appendsAccessToken() {
            return true;
        }

        @Override protected boolean shouldOverrideUrlLoading(KyWebView webView, String url) {
            return false;
        }

    }

}
