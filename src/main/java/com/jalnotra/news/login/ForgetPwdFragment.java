/*
 * Runs the reset-password screen of the login flow: the user enters a phone number, gets a
 * verification code, and sets a new password. Getting a code goes through requestVCode and
 * CodeSender, which may ask for an image captcha first; the captcha dialog stores its answer in
 * imgCode and retries the request. Submitting validates the three fields and hands the phone and
 * code to CodeSender, whose onSubmit callback sends the actual reset through LoginApi. On success
 * the host activity, which must implement LoginView, is told through onPasswordReset.
 */
package com.jalnotra.news.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.login.base.BaseLoadingFragment;
import com.jalnotra.news.login.base.ToastHelper;
import com.jalnotra.news.login.validate.PasswordUtils;
import com.jalnotra.news.login.validate.PhoneUtils;
import com.jalnotra.news.login.verify.CodeListener;
import com.jalnotra.news.login.verify.CodeSender;
import com.jalnotra.news.login.view.LoginView;
import com.jalnotra.news.net.ErrorHandlingListener;
import com.jalnotra.news.api.login.LoginApi;
import news.debug.DebugSettings;

public class ForgetPwdFragment extends BaseLoadingFragment {
    /**
     * The attached activity cast to LoginView; set in onAttach and used only after a successful
     * reset.
     */
    private LoginView flowHost;
    private EditText mobileInput, codeInput, newPasswordInput;
    private VCodeButton vcodeButton;
    private Button submitButton;

    /**
     * Created once in initPresenters and shown the first time CodeSender asks for an image code.
     */
    private CaptchaDialog imgVCodeDialog;

    /**
     * Last captcha text the user entered; null until the dialog first reports one, then kept for
     * every later code request.
     */
    private String imgCode;

    private CodeSender vcodeSender;

    public static ForgetPwdFragment newInstance() {
        return new ForgetPwdFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // super.onAttach also casts the activity to TitleHost, so the activity must implement both
        // interfaces or attaching throws ClassCastException.
        flowHost = (LoginView) activity;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loginflow_fragment_forget_pwd, container, false);
    }

    @Override
    protected boolean needsOptionsMenu() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        showBackButton();
    }

    @Override
    protected int getTitleRes() {
        return R.string.login_reset_pwd;
    }

    @Override
    protected void initPresenters() {
        // Called from the base onCreate, so the dialog and sender exist before bindViews wires the
        // buttons that use them.
        imgVCodeDialog = CaptchaDialog.newInstance();
        imgVCodeDialog.setListener(new CaptchaDialog.CaptchaListener() {
            @Override
            public void onCodeEntered(String code) {
                imgCode = code;
                // Entering the captcha at once retries the code request, now carrying the new
                // imgCode.
                requestVCode();
            }
        });

        vcodeSender = new CodeSender(DebugSettings.overlayEnabled);
        vcodeSender.setListener(new CodeListener() {
            @Override
            public void onSubmit() {
                // The reset request is sent only from here. The submit button passes the code to
                // vcodeSender.submit, and CodeSender decides when onSubmit fires.
                submitReset();
            }

            @Override
            public void onImageCodeRequired(String imgCodeUrl) {
                // getDialog is null until this DialogFragment has been shown once, so the first
                // request uses show; later ones use reshow only when isShown is false. In every
                // case loadCode then loads the image from the given URL.
                if (imgVCodeDialog.getDialog() == null) {
                    imgVCodeDialog.show(getChildFragmentManager(), "imgvcode");
                } else if (!imgVCodeDialog.isShown()) {
                    imgVCodeDialog.reshow();
                }
                imgVCodeDialog.loadCode(imgCodeUrl);
            }

            @Override
            public void onSuccess() {
                ToastHelper.showToast(getContext(), R.string.login_get_vercode_success);
            }

            @Override
            public void onError(String errmsg, int errcode) {
                // Calls reset to pair with the restart made in requestVCode before the failed
                // send.
                vcodeButton.reset();
            }
        });
    }

    @Override
    protected void bindViews(View rootView) {
        mobileInput = (EditText) rootView.findViewById(R.id.forget_username);
        codeInput = (EditText) rootView.findViewById(R.id.forget_verify_code);
        newPasswordInput = (EditText) rootView.findViewById(R.id.forget_new_pwd);
        submitButton = (Button) rootView.findViewById(R.id.forget_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobile = mobileInput.getText().toString().trim();
                String password = newPasswordInput.getText().toString().trim();
                String vcode = codeInput.getText().toString().trim();

                // Checks run in a fixed order and stop at the first failure with one toast: mobile
                // empty, mobile format, password empty, password rule, code empty. For example, an
                // empty mobile and an empty password show only the mobile-empty toast. All three
                // values are trimmed first.
                if (TextUtils.isEmpty(mobile)) {
                    ToastHelper.showToast(getContext(), R.string.login_mobile_empty);
                    return;
                }

                if (!PhoneUtils.isValidPhone(mobile)) {
                    ToastHelper.showToast(getContext(), R.string.login_mobile_invaild);
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    ToastHelper.showToast(getContext(), R.string.login_pwd_empty);
                    return;
                }

                if (!PasswordUtils.isValidPassword(password)) {
                    ToastHelper.showToast(getContext(), R.string.login_pwd_rule_invaild);
                    return;
                }

                if (TextUtils.isEmpty(vcode)) {
                    ToastHelper.showToast(getContext(), R.string.login_vercode_empty);
                    return;
                }
                // Does not reset the password itself; see onSubmit above.
                vcodeSender.submit(mobile, vcode);
            }
        });

        // Only the mobile number is checked before a code is requested; the password and code
        // fields may still be empty.
        vcodeButton = (VCodeButton) rootView.findViewById(R.id.forget_get_verify_code);
        vcodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mobile = mobileInput.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    ToastHelper.showToast(getContext(), R.string.login_mobile_empty);
                    return;
                }

                if (!PhoneUtils.isValidPhone(mobile)) {
                    ToastHelper.showToast(getContext(), R.string.login_mobile_invaild);
                    return;
                }

                requestVCode();
            }
        });

        final TextView showPwdText = (TextView) rootView.findViewById(R.id.login_show_pwd);
        showPwdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact visible-password type counts as shown. Any other type, including
                // whatever the layout starts with, switches to visible on a tap, and the label
                // text follows the new state.
                if (newPasswordInput.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showPwdText.setText(R.string.login_show_pwd);
                } else {
                    newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    showPwdText.setText(R.string.login_hide_pwd);
                }
            }
        });
    }

    /**
     * Shows the success toast, then leaves the next step of the flow to the host through
     * onPasswordReset.
     */
    private void onResetSuccess(String mobile, String password) {
        ToastHelper.showToast(getContext(), R.string.login_change_success);
        flowHost.onPasswordReset();
    }

    // 内部方法：请求验证码
    private void requestVCode() {
        // The button is restarted before the send, and onError resets it if the send fails.
        // imgCode is passed as it stands, which is null before any captcha has been entered.
        vcodeButton.restart();
        String mobile = mobileInput.getText().toString().trim();
        vcodeSender.sendCode(getContext(), mobile, imgCode, 1);
    }


    private void submitReset() {
        // The loading dialog opened here is dismissed in the listener's onFinish.
        showLoading();

        // Fields are read again here rather than passed from the submit click. The values sent are
        // whatever the fields hold when onSubmit fires.
        final String mobile = mobileInput.getText().toString().trim();
        final String password = newPasswordInput.getText().toString().trim();
        String vcode = codeInput.getText().toString().trim();

        // A new LoginApi is built for each reset; mobile and password are final so onSuccess can
        // pass them on.
        LoginApi resetApi = new LoginApi();
        resetApi.resetPassword(getContext(), mobile, password, vcode, new ErrorHandlingListener<Object>() {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Object o) {
                onResetSuccess(mobile, password);
            }

        });
    }

}
