/*
 * Stores the login name and the latest captcha answer as state, which every code request reuses.
 * If the user is not logged in, the screen closes before any views are set up. initPresenters must
 * run before initViews, because the title reads the account name that initPresenters stores. The
 * countdown button starts when a code is requested and resets when CodeSender reports an error.
 */
package com.jalnotra.news.tab_account.detail;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.base.ToolbarActivity;
import com.jalnotra.news.login.CaptchaDialog;
import com.jalnotra.news.login.VCodeButton;
import com.jalnotra.news.login.validate.PasswordUtils;
import com.jalnotra.news.login.validate.PhoneUtils;
import com.jalnotra.news.login.verify.CodeListener;
import com.jalnotra.news.login.verify.CodeSender;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.net.ErrorHandlingListener;
import com.jalnotra.news.login2.LoginSubmitter;
import com.jalnotra.news.util.ToastUtil;
import news.debug.DebugSettings;

/**
 * Changes the password with an SMS code. The user requests a code, which may first need an image
 * captcha. Confirm passes the code to CodeSender, and its onSubmit callback sends the new password.
 */
public class ChangePasswordActivity extends ToolbarActivity {

  private String account;

  private CodeSender codeSender;

  private CaptchaDialog imageCodeDialog;
  private EditText vcodeEdit;
  private EditText pwdEdit;
  private VCodeButton vcodeButton;
  /**
   * Null until a captcha has been entered; after that, every later code request resends the same
   * answer.
   */
  private String imageCode;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (!AccountManager.getInstance().isLoggedIn()) {
      finish();
    } else {
      setContentView(R.layout.activity_change_password);
      setupToolbar((Toolbar) findViewById(R.id.toolbar), true, getString(R.string.title_change_pwd));
      initPresenters();
      initViews();
    }
  }

  private void initPresenters() {
    account = AccountManager.getInstance().getLoginName();
    imageCodeDialog = CaptchaDialog.newInstance();
    imageCodeDialog.setListener(new CaptchaDialog.CaptchaListener() {
      @Override
      public void onCodeEntered(String code) {
        imageCode = code;
        // Entering a captcha asks for the code again right away, now with the image answer.
        sendVerifyCode();
      }
    });
    // The debug overlay flag is handed to CodeSender unchanged.
    codeSender = new CodeSender(DebugSettings.overlayEnabled);
    codeSender.setListener(new CodeListener() {
      @Override
      public void onSubmit() {
        submitChangePassword();
      }

      @Override
      public void onImageCodeRequired(String imgVCodeUrl) {
        // The dialog is shown the first time, when it has no Dialog yet, or reshown if hidden;
        // either way the new image URL is loaded afterwards.
        if (imageCodeDialog.getDialog() == null) {
          imageCodeDialog.show(getSupportFragmentManager(), "imgvcode");
        } else if (!imageCodeDialog.isShown()) {
          imageCodeDialog.reshow();
        }
        imageCodeDialog.loadCode(imgVCodeUrl);
      }

      @Override
      public void onSuccess() {
        ToastUtil.showShortToastRes(getActivityContext(), R.string.login_get_vercode_success);
      }

      @Override
      public void onError(String msg, int code) {
        // Resetting lets the user ask for a new code at once rather than waiting out the
        // countdown.
        vcodeButton.reset();
      }
    });
  }

  private void initViews() {
    ((TextView) findViewById(R.id.change_pwd_title)).setText(getString(R.string.change_pwd_title) + " "
        + PhoneUtils.maskPhone(account));
    vcodeButton = (VCodeButton) findViewById(R.id.change_pwd_verify_code);
    vcodeEdit = (EditText) findViewById(R.id.change_pwd_vode);
    pwdEdit = (EditText) findViewById(R.id.change_pwd_pwd);
    final TextView showPwdView = (TextView) findViewById(R.id.change_pwd_show_pwd);
    // toggles between visible and hidden password input
    showPwdView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The input type is compared as a whole, so any state other than visible-password switches
        // to visible on the next click.
        if (pwdEdit.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
          pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
          showPwdView.setText(R.string.login_show_pwd);
        } else {
          pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
          showPwdView.setText(R.string.login_hide_pwd);
        }
      }
    });
    vcodeButton = (VCodeButton) findViewById(R.id.change_pwd_verify_code);
    vcodeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        sendVerifyCode();
      }
    });
    ((Button) findViewById(R.id.btn_sure)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String vcode = vcodeEdit.getText().toString().trim();
        String pwd = pwdEdit.getText().toString().trim();
        // Empty fields are checked before the password rule, so only one toast shows per click.
        if (TextUtils.isEmpty(vcode) || TextUtils.isEmpty(pwd)) {
          ToastUtil.showShortToastRes(getActivityContext(), R.string.error_not_empty);
        } else if (!PasswordUtils.isValidPassword(pwd)) {
          ToastUtil.showShortToastRes(getActivityContext(), R.string.login_pwd_rule_invaild);
        } else {
          // CodeSender checks the code first; its onSubmit callback then calls
          // submitChangePassword.
          codeSender.submit(account, vcode);
        }
      }
    });
  }

  private void sendVerifyCode() {
    // The countdown starts before the request is sent; the onError callback resets it.
    vcodeButton.restart();
    codeSender.sendCode(getActivityContext(), account, imageCode, 1);
  }

  private void submitChangePassword() {
    // The fields are read again here, so edits made between confirm and onSubmit are what get
    // sent.
    String vcode = vcodeEdit.getText().toString().trim();
    String pwd = pwdEdit.getText().toString().trim();
    showLoading();
    new LoginSubmitter().changePassword(getActivityContext(), vcode, pwd, new ErrorHandlingListener<Object>() {
      @Override
      public void onFinish() {
        hideLoading();
      }

      @Override
      public void onSuccess(Object data) {
        ToastUtil.showShortToastRes(getActivityContext(), R.string.change_success);
        // The screen closes only on success; hideLoading still runs in onFinish.
        finish();
      }
    });
  }
}
