/*
 * Hosts a web guide page for binding an account, with login and device tokens added to its URL.
 * Each link the page opens is checked for two kinds of deep link. A paste link copies its code to
 * the clipboard and shows a dialog that can launch an external app. A login link gives an open id,
 * which is submitted to the account service. When that submit succeeds, the activity posts a
 * refresh on the "AccountDetailActivity" bus tag and closes.
 */
package com.jalnotra.news.tab_account.detail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.jalnotra.news.R;
import com.jalnotra.news.base.ToolbarActivity;
import com.jalnotra.news.base.webview.BaseWebFragment;
import com.jalnotra.news.base.webview.KyWebView;
import com.jalnotra.news.deeplink.DeepLinkRouter;
import com.jalnotra.news.net.ErrorHandlingListener;
import com.jalnotra.news.api.account.AccountService;
import com.jalnotra.news.net.http.ApiUrls;
import com.jalnotra.news.util.ApplicationUtil;
import com.jalnotra.news.util.ClipboardUtil;
import com.jalnotra.news.util.RxBus;
import com.jalnotra.news.util.ToastUtil;

public class BindWechatActivity extends ToolbarActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fragment);
    setupToolbar((Toolbar) findViewById(R.id.toolbar), true,
        getString(R.string.title_bind_wechat));
    showFragment(WechatBindFragment.newInstance(), R.id.container);
  }

  public static class WechatBindFragment extends BaseWebFragment {

    public static WechatBindFragment newInstance() {
      return new WechatBindFragment();
    }

    @Override
    protected String getUrl() {
      // The page name is appended to the site base URL from ApiUrls.
      return ApiUrls.getSiteUrl() + "weichatguide.html";
    }

    @Override
    protected boolean onUrlClick(String url) {
      // Both routers are offered every clicked URL, and each calls back only if the URL is of its
      // kind.
      DeepLinkRouter.handlePaste(url, new DeepLinkRouter.PasteListener() {
        @Override
        public void onPasteReceived(String pasteCode) {
          showWechatDialog(pasteCode);
        }
      });
      DeepLinkRouter.handleLogin(url, new DeepLinkRouter.LoginListener() {
        @Override
        public void onOpenIdReceived(String openId) {
          bindWechat(openId);
        }
      });
      return false;
    }

    @Override
    protected boolean shouldOverrideUrlLoading(KyWebView view, String url) {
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

    private void showWechatDialog(String pasteCode) {
      String title = getString(R.string.msg_copy);
      // The code is copied before the dialog appears, so the user can paste it in the app that the
      // OK button launches.
      ClipboardUtil.copyText(getContext(), pasteCode, title);
      new AlertDialog.Builder(getContext())
          .setTitle(title)
          .setMessage(pasteCode + "\n" + getString(R.string.gotobind))
          .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              ApplicationUtil.launchApp(getContext(), "com.tencent.mm");
            }
          })
          .create()
          .show();
    }

    private void bindWechat(String openId) {
      showLoading();
      // The fixed 8 is passed as the account type along with the open id.
      new AccountService().submitAccount(getContext(), 8, openId, new ErrorHandlingListener<Object>() {
        @Override
        public void onFinish() {
          hideLoading();
        }

        @Override
        public void onSuccess(Object data) {
          ToastUtil.showShortToastRes(getContext(), R.string.bind_success);
          // The detail screen listens on this tag and refetches the account when it gets true.
          RxBus.getDefault().post("AccountDetailActivity", true);
          // This closes the host activity, not just the fragment.
          getActivity().finish();
        }
      });
    }
  }
}
