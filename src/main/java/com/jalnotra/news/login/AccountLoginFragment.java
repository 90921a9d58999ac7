/*
 * Lets a user sign in with a username and password. onAttach casts the host activity to LoginView,
 * and every navigation click and the login result go through that reference. The login button
 * checks that both fields are non-empty, then submitLogin sends the trimmed values through
 * UserLoginApi. Success stores the returned account and tells the activity, while error code 1106
 * on a visible fragment offers the reset-password flow in a dialog. setCredentials lets the host
 * prefill the fields once the views are bound.
 */
package com.jalnotra.news.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.login.base.BaseLoadingFragment;
import com.jalnotra.news.login.base.PwdErrorDialog;
import com.jalnotra.news.login.base.ToastHelper;
import com.jalnotra.news.login.validate.PhoneUtils;
import com.jalnotra.news.login.view.LoginView;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.net.ErrorHandlingListener;
import com.jalnotra.news.api.user.UserLoginApi;

public class AccountLoginFragment extends BaseLoadingFragment {

    /**
     * Set in onAttach before any view exists, so every click handler and request callback can use
     * it.
     */
    private LoginView loginListener;
    private EditText usernameInput;
    private EditText pwdInput;

    public static AccountLoginFragment newInstance() {
        return new AccountLoginFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement LoginView.
        loginListener = (LoginView) getActivity();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.loginflow_fragment_login, container, false);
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
    }

    @Override
    protected void bindViews(View v) {
        // Until these are assigned, setCredentials does nothing; the click handlers below read
        // them on every tap.
        usernameInput = (EditText) v.findViewById(R.id.login_username);
        pwdInput = (EditText) v.findViewById(R.id.login_pwd);

        v.findViewById(R.id.login_forget_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset fragment is pushed on top of this one in the same container.
                loginListener.showResetPassword();
            }
        });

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

        final TextView showPwdView = (TextView) v.findViewById(R.id.login_show_pwd);
        showPwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                // Matches the exact combined type. VISIBLE_PASSWORD | CLASS_TEXT = 145 means
                // shown; hidden is PASSWORD | CLASS_TEXT = 129. Any other type, including the
                // layout's starting one, switches to shown.
                int type = pwdInput.getInputType();
                if (type == (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                        InputType.TYPE_CLASS_TEXT)) {
                    pwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                    showPwdView.setText(R.string.login_show_pwd);
                } else {
                    pwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                            | InputType.TYPE_CLASS_TEXT);
                    showPwdView.setText(R.string.login_hide_pwd);
                }
            }
        });

        View phoneLoginView = v.findViewById(R.id.login_by_phone);
        phoneLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                // The raw, untrimmed text becomes the phone prefill, and showPhoneLogin clears the
                // fragment stack first.
                String username = usernameInput.getText().toString();
                loginListener.showPhoneLogin(username);
            }
        });

        Button loginSure = (Button) v.findViewById(R.id.login_by_account_sure);
        loginSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                // Emptiness is tested on the raw text, so a value of only spaces passes here even
                // though submitLogin trims it to empty before sending.
                String name = usernameInput.getText().toString();
                String pwd = pwdInput.getText().toString();
                if (!PhoneUtils.isValidPhone(name)) {
                    // the phone format is not enforced here
                }
                // The name is checked first, so an empty name with an empty password shows only
                // the name toast.
                if (TextUtils.isEmpty(name)) {
                    ToastHelper.showToast(getContext(), R.string.login_name_empty);
                } else {
                    if (TextUtils.isEmpty(pwd)) {
                        ToastHelper.showToast(getContext(), R.string.login_pwd_empty);
                    } else {
                        submitLogin();
                    }
                }
            }
        });
    }

    /**
     * Called only from the success callback of submitLogin.
     */
    private void onLoginResult(AccountManager am) {
        // Stored before onLoginComplete, which routes on the stored last login time.
        AccountManager.getInstance().updateAccount(getContext(), am);
        loginListener.onLoginComplete();
    }

    public void setCredentials(String username, String defaultPwd) {
        // All four must be non-null. A null username from onPasswordReset leaves the fields
        // untouched, and nothing happens before bindViews.
        if (username != null && defaultPwd != null && usernameInput != null && pwdInput != null) {
            usernameInput.setText(username);
            // Puts the cursor after the prefilled username.
            usernameInput.setSelection(usernameInput.getText().length());
            // showAccountLogin always passes an empty string here, so a prefill also clears any
            // typed password.
            pwdInput.setText(defaultPwd);
        }
    }

    private void submitLogin() {
        // The loading state is shown before the request and cleared in onFinish.
        showLoading();
        String username = usernameInput.getText().toString().trim(),
                password = pwdInput.getText().toString().trim();
        UserLoginApi request = new UserLoginApi();
        request.login(getContext(), username, password, new ErrorHandlingListener<AccountManager>() {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(AccountManager account) {
                onLoginResult(account);
            }

            @Override
            public void onError(int code, String errorMessage) {
                // The base handling runs for every error code before the 1106 check.
                super.onError(code, errorMessage);
                // 1106: wrong password, offer the reset flow
                if (code == 1106 && isVisible()) {
                    // isVisible skips the dialog when the fragment is no longer on screen by the
                    // time the response arrives. Confirming the dialog pushes the reset fragment.
                    PwdErrorDialog eDialog = PwdErrorDialog.newInstance();
                    eDialog.setListener(new PwdErrorDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            loginListener.showResetPassword();
                        }
                    });
                    // Shown in the child fragment manager under the tag pwd_error.
                    eDialog.show(getChildFragmentManager(), "pwd_error");
                }
            }
        });
    }
}
