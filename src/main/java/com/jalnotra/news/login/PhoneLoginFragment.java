/*
 * Lets a user sign in with a phone number and a one-time code. initPresenters builds a CodeSender
 * and a reused CaptchaDialog. The verify button checks the phone, restarts the VCodeButton
 * countdown and asks CodeSender for a code. When an image code is required, the dialog collects
 * it, stores it in imageCode and repeats the request. The login button hands phone and code to
 * CodeSender.submit, whose onSubmit callback runs submitLogin; that sends the trimmed values
 * through SmsLoginApi and passes the returned account to the host.
 */
package com.jalnotra.news.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.jalnotra.news.R;
import com.jalnotra.news.login.base.BaseLoadingFragment;
import com.jalnotra.news.login.base.ToastHelper;
import com.jalnotra.news.login.validate.PhoneUtils;
import com.jalnotra.news.login.verify.CodeListener;
import com.jalnotra.news.login.verify.CodeSender;
import com.jalnotra.news.login.view.LoginView;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.net.ErrorHandlingListener;
import com.jalnotra.news.api.user.sms.SmsLoginApi;

import news.debug.DebugSettings;

public class PhoneLoginFragment extends BaseLoadingFragment {

    /**
     * Cast in onAttach; a host that does not implement LoginView throws ClassCastException.
     */
    private LoginView loginListener;

    private EditText phoneInput;
    private EditText codeInput;
    private VCodeButton verifyButton;
    private CodeSender codeRequester;
    /**
     * Null until the first captcha is entered. After that, the last entered value goes with every
     * code request.
     */
    private String imageCode;
    /**
     * Created once in initPresenters, so its hidden dialog can be reshown instead of being shown
     * again through the fragment manager.
     */
    private CaptchaDialog captchaDialog;

    public static PhoneLoginFragment newInstance() {
        return new PhoneLoginFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        loginListener = (LoginView) getActivity();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loginflow_fragment_login_by_phone, container, false);
    }

    @Override
    protected boolean needsOptionsMenu() {
        return true;
    }

    @Override
    protected int getTitleRes() {
        return R.string.login_title;
    }

    @Override
    protected void initPresenters() {
        captchaDialog = CaptchaDialog.newInstance();
        captchaDialog.setListener(new CaptchaDialog.CaptchaListener() {
            @Override
            public void onCodeEntered(String code) {
                imageCode = code;
                // Sends the code request again, now carrying the entered image code, and restarts
                // the countdown.
                requestVerifyCode();
            }
        });

        codeRequester = new CodeSender(DebugSettings.overlayEnabled);
        codeRequester.setListener(new CodeListener() {
            @Override
            public void onSubmit() {
                submitLogin();
            }

            @Override
            public void onImageCodeRequired(String imageUrl) {
                // The first time, the dialog is shown through the child FragmentManager. After
                // that it is reused with reshow unless already visible.
                if (captchaDialog.getDialog() == null) {
                    captchaDialog.show(getChildFragmentManager(), "imgvcode");
                } else if (!captchaDialog.isShown()) {
                    captchaDialog.reshow();
                }
                // Called after show as well. If the dialog view is not built yet, loadCode only
                // stores the URL, and initViews loads it later.
                captchaDialog.loadCode(imageUrl);
            }

            @Override
            public void onSuccess() {
                ToastHelper.showToast(getContext(), R.string.login_get_vercode_success);
            }

            @Override
            public void onError(String message, int errorType) {
                // Resetting ends the countdown so the user can request a code again at once.
                verifyButton.reset();
            }
        });
    }

    @Override
    protected void bindViews(View v) {
        phoneInput = (EditText) v.findViewById(R.id.login_phone);
        codeInput = (EditText) v.findViewById(R.id.login_vode);
        View serviceView = v.findViewById(R.id.login_custom_service);
        serviceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginListener.openAboutUs();
            }
        });

        View licenceView = v.findViewById(R.id.tv_app_licence);
        licenceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginListener.openLicence();
            }
        });

        View loginView = v.findViewById(R.id.login_by_account);
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed phone becomes the username prefill, and the same call clears the
                // password field.
                String phone = phoneInput.getText().toString().trim();
                loginListener.showAccountLogin(phone);
            }
        });
        verifyButton = (VCodeButton) v.findViewById(R.id.login_verify_code);
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View vCodeView) {
                String phone = phoneInput.getText().toString().trim();
                // An empty phone and an invalid phone get different toasts; only a valid one
                // reaches requestVerifyCode.
                if (TextUtils.isEmpty(phone)) {
                    ToastHelper.showToast(getContext(), R.string.login_mobile_empty);
                } else if (!PhoneUtils.isValidPhone(phone)) {
                    ToastHelper.showToast(getContext(), R.string.login_mobile_invaild);
                } else {
                    requestVerifyCode();
                }
            }
        });

        Button loginSure = (Button) v.findViewById(R.id.login_sure);
        loginSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptiness is tested on the raw text and the raw values go to submit; submitLogin
                // later re-reads both fields trimmed.
                String name = phoneInput.getText().toString();
                String pwd = codeInput.getText().toString();
                if (!PhoneUtils.isValidPhone(name)) {
                    // the phone format is not enforced here
                }
                if (TextUtils.isEmpty(name)) {
                    ToastHelper.showToast(getContext(), R.string.login_name_empty);
                } else {
                    if (TextUtils.isEmpty(pwd)) {
                        ToastHelper.showToast(getContext(), R.string.login_vercode_empty);
                    } else {
                        codeRequester.submit(name, pwd);
                    }
                }
            }
        });
    }

    public void setPhone(String phone) {
        // A null phone or unbound views leave the field unchanged.
        if (phone != null && phoneInput != null) {
            phoneInput.setText(phone);
            phoneInput.setSelection(phoneInput.getText().length());
        }
    }

    /**
     * Called only from the success callback of submitLogin.
     */
    private void onLoginResult(AccountManager am) {
        // The account is stored before onLoginComplete, which reads AccountManager to decide where to
        // go.
        AccountManager.getInstance().updateAccount(getContext(), am);
        loginListener.onLoginComplete();
    }

    private void requestVerifyCode() {
        // Restarting first disables the button for the countdown; onError in the CodeListener
        // re-enables it.
        verifyButton.restart();
        String phone = phoneInput.getText().toString().trim();
        codeRequester.sendCode(getContext(), phone, imageCode, 3);
    }

    private void submitLogin() {
        // hideLoading runs in onFinish. With no onError override, failures go to the base
        // ErrorHandlingListener handling.
        showLoading();
        String mobile = phoneInput.getText().toString().trim(),
                captcha = codeInput.getText().toString().trim();
        SmsLoginApi request = new SmsLoginApi();
        request.loginWithVcode(getContext(), mobile, captcha, new ErrorHandlingListener<AccountManager>() {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(AccountManager account) {
                onLoginResult(account);
            }
        });
    }
}
