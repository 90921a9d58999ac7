/*
 * Hosts the login flow in one container and routes between its screens. onCreate logs out any
 * current account, creates the phone, account and reset fragments once, and starts on phone login.
 * The LoginView methods push the stored fragments. onLoginComplete notifies other screens over
 * RxBus, then either opens BindRefActivity or closes, depending on the stored account's last login
 * time.
 */
package com.jalnotra.news.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnotra.news.InitApplication;
import com.jalnotra.news.R;
import com.jalnotra.news.login.base.BaseLoadingFragment;
import com.jalnotra.news.login.base.FragmentStackActivity;
import com.jalnotra.news.login.view.LoginView;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.tab_account.AboutUsActivity;
import com.jalnotra.news.util.RxBus;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * Swaps the phone, account and reset-password fragments in one container and acts as their
 * LoginView.
 */
public class LoginActivity extends FragmentStackActivity implements LoginView {

    private PhoneLoginFragment phoneFragment;
    private AccountLoginFragment accountFragment;
    private BaseLoadingFragment resetPwdFragment;


    public static void start(Context c) {
        c.startActivity(new Intent(c, LoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before anything else, so opening this screen, including from LoginBroadCast, always
        // starts with no stored account.
        AccountManager.getInstance().logout(this);
        setContentView(R.layout.loginflow_activity_login);
        initFragments();
        showFirstFragment();
    }

    protected void initFragments() {
        List<BaseLoadingFragment> fragments = new ArrayList<>();
        // The fragments are created once and reused on every switch. The switch methods
        // dereference these fields, so this must run before showFirstFragment.
        phoneFragment = PhoneLoginFragment.newInstance();
        accountFragment = AccountLoginFragment.newInstance();
        resetPwdFragment = ForgetPwdFragment.newInstance();
        fragments.add(accountFragment); //account
        fragments.add(resetPwdFragment); //resetPwd
    }

    protected void showFirstFragment() {
        showPhoneLogin("");
    }

    private void finishActivity() {
        finish();
    }

    @Override
    public void showPhoneLogin(String phone) {
        // Clearing first leaves the phone fragment as the only one on the stack, even when coming
        // back from account or reset.
        popAllFragments();
        pushFragment(phoneFragment, R.id.login_fragment, PhoneLoginFragment.class.getSimpleName());
        // setPhone ignores a null phone and does nothing before the fragment's views are bound.
        phoneFragment.setPhone(phone);
    }


    @Override
    public void showAccountLogin(String username) {
        // Pushed on top without popping, unlike showPhoneLogin.
        pushFragment(accountFragment, R.id.login_fragment, AccountLoginFragment.class.getSimpleName());
        // onPasswordReset passes null, which setCredentials ignores, leaving the fields as they
        // are.
        accountFragment.setCredentials(username, "");
    }

    @Override
    public void showResetPassword() {
        pushFragment(resetPwdFragment, R.id.login_fragment, ForgetPwdFragment.class.getSimpleName());
    }

    @Override
    public void onLoginComplete() {
        InitApplication.setTags(null);
        // 发送信号更新AccountTabLayout
        RxBus.getDefault().post("AccountTabLayout", true);
        // Each post uses its own channel name and payload; the news channel gets a string where
        // the others get a boolean.
        RxBus.getDefault().post("NewsTabLayout", "refresh.login");
        RxBus.getDefault().post("AccountDetailActivity", true);
        RxBus.getDefault().post("ExchaengeCashActivity", true);
        RxBus.getDefault().post("IncomeDetailsActivity", true);
        RxBus.getDefault().post("KyWbActivity", true);

        // Read after the fragment stored the new account, so these values belong to the account
        // that just logged in.
        AccountManager am = AccountManager.getInstance();
        // An account with no last login time goes to BindRefActivity, reported as a registration.
        // Otherwise it is reported as a login and the screen closes.
        if (TextUtils.isEmpty(am.getLastLoginTime())) {
            openBindRef(am);
            // The TCAgent event is recorded after the next screen has been started.
            TCAgent.onRegister(am.getId(),
                    TDAccount.AccountType.REGISTERED, am.getLoginName());
        } else {
            finishActivity();
            TCAgent.onLogin(am.getId(), TDAccount.AccountType.REGISTERED,
                    am.getLoginName());
        }
    }

    private void openBindRef(AccountManager am) {
        Intent intent = new Intent(this, BindRefActivity.class);
        startActivity(intent);
        // Finishing here removes the login screen, so the referral screen replaces it.
        finish();
    }

    @Override
    public void onPasswordReset() {
        // Passing null keeps whatever the account fields hold while the account fragment is pushed
        // again.
        showAccountLogin(null);
    }

    @Override
    public void openLicence() {
        startActivity(new Intent(this, LicenceActivity.class));
    }

    @Override
    public void openAboutUs() {
        startActivity(new Intent(this, AboutUsActivity.class));
    }


}
