/*
 * Shows the withdraw web page to logged-in users only. A logged-out visit starts login and
 * finishes before any layout or subscription is set up. While open, a true event on the RxBus tag
 * "ExchaengeCashActivity" reloads the page in the same fragment. A close deep link clicked inside
 * the page sends the user to the bind-WeChat screen and closes this activity.
 */
package com.jalnotra.news.tab_account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.jalnotra.news.R;
import com.jalnotra.news.base.ToolbarActivity;
import com.jalnotra.news.base.webview.BaseWebFragment;
import com.jalnotra.news.base.webview.KyWebView;
import com.jalnotra.news.deeplink.DeepLinkRouter;
import com.jalnotra.news.login.LoginActivity;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.net.http.ApiUrls;
import com.jalnotra.news.tab_account.detail.BindWechatActivity;
import com.jalnotra.news.util.RxBus;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

public class ExchaengeCashActivity extends ToolbarActivity {

    /**
     * Kept so the bus callback can reload this same fragment instance.
     */
    private WithdrawFragment withdrawFragment;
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
                getString(R.string.title_exchaenge_cash));

        withdrawFragment = WithdrawFragment.newInstance();
        showFragment(withdrawFragment, R.id.container);

        // The tag must match onDestroy's unregister call. False events are ignored.
        cashSubscription = RxBus.getDefault().register("ExchaengeCashActivity");
        cashSubscription.subscribe(new Consumer<Boolean>() {
            @Override public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    withdrawFragment.loadPage();
                }
            }
        });
    }

    @Override protected void onDestroy() {
        RxBus.getDefault().unregister("ExchaengeCashActivity", cashSubscription);
        super.onDestroy();
    }

    public static class WithdrawFragment extends BaseWebFragment {

        public static WithdrawFragment newInstance() {
            return new WithdrawFragment();
        }

        @Override protected boolean shouldOverrideUrlLoading(KyWebView webView, String url) {
            return false;
        }

        /**
         * Hands every clicked URL to DeepLinkRouter.handleClose. If the router calls onClose, the
         * bind screen opens. Returning false leaves any further handling to BaseWebFragment.
         */
        @Override protected boolean onUrlClick(String url) {
            DeepLinkRouter.handleClose(url, new DeepLinkRouter.CloseListener() {
                @Override public void onClose() {
                    navigateToBindWechat();
                }
            });
            return false;
        }

        private void navigateToBindWechat() {
            startActivity(new Intent(getContext(), BindWechatActivity.class));
            // Ends the host activity after the bind screen starts, so going back from binding
            // skips the withdraw page.
            getActivity().finish();
        }

        @Override protected String getUrl() {
            return ApiUrls.getSiteUrl() + "withdraw.html";
        }

        /**
         * Both device and access tokens are appended because the page is account-specific.
         */
        @Override protected boolean appendsDeviceToken() {
            return true;
        }

        @Override protected boolean appendsAccessToken() {
            return true;
        }

    }

}
