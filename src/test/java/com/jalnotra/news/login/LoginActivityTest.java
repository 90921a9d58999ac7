/*
 * Exercises LoginActivity and the screens it opens against BackendServer. It covers password login
 * with its field checks and wrong-password dialog, SMS login that later needs a picture captcha,
 * password reset, the licence and support links, the referral-code screen, and logout on an
 * expired token. The helpers act on whichever fragment is visible, so openLogin must come first
 * and fragments must be found again after a click that swaps them. BackendServer.smsCode and
 * captchaText return the codes the server issued, so a test can type them in as the user would.
 */
package com.jalnotra.news.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.TestBackend;
import com.jalnotra.news.base.webview.KyWebView;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.stub.backend.BackendServer;
import com.jalnotra.news.tab_account.AboutUsActivity;
import com.jalnotra.news.tab_account.detail.AccountDetailActivity;
import com.jalnotra.news.util.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private Application app;
    /**
     * Set by openLogin; the helpers read it, so calling them before openLogin throws
     * NullPointerException.
     */
    private LoginActivity activity;

    @Before
    public void setUp() {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** The screen the account tab's invite row opens for a guest, built with that intent. */
    private void openLogin() {
        activity = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
    }

    /**
     * After the click, idle runs fragment transactions and posted UI work before the next check;
     * server replies still need waitUntil.
     */
    private void click(int id) {
        Fragment top = visibleFragment();
        top.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) visibleFragment().getView().findViewById(id)).setText(text);
    }

    /**
     * Returns the first visible fragment in manager order, or null when none is visible, in which
     * case callers fail with NullPointerException.
     */
    private Fragment visibleFragment() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    private String toast() {
        // Only the most recent toast is read, so a click that shows no toast leaves the earlier
        // text in place.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passwordLogin() {
        openLogin();
        // Switches the screen to the account form.
        click(R.id.login_by_account);
        assertTrue(visibleFragment() instanceof AccountLoginFragment);

        click(R.id.login_by_account_sure);
        // The empty name is checked before the password, so the first submit reports the name.
        assertEquals(app.getString(R.string.login_name_empty), toast());
        type(R.id.login_username, "13800000001");
        click(R.id.login_by_account_sure);
        assertEquals(app.getString(R.string.login_pwd_empty), toast());

        EditText pwd = visibleFragment().getView().findViewById(R.id.login_pwd);
        click(R.id.login_show_pwd);
        // Toggling swaps the password field between two input types and changes the label's text;
        // a second toggle restores the first type.
        assertEquals(145, pwd.getInputType());
        assertEquals(app.getString(R.string.login_hide_pwd),
                ((TextView) visibleFragment().getView().findViewById(R.id.login_show_pwd)).getText().toString());
        click(R.id.login_show_pwd);
        assertEquals(129, pwd.getInputType());

        // wrong password: 1106 -> dialog whose "sure" opens the reset form
        type(R.id.login_pwd, "000000");
        // Held now because the dialog lives in this fragment's child manager, and the visible
        // fragment changes after the dialog.
        final AccountLoginFragment account = (AccountLoginFragment) visibleFragment();
        click(R.id.login_by_account_sure);
        // The dialog is added only when the server reply arrives, so the test waits for its tag
        // rather than idling once.
        TestBackend.waitUntil(() -> account.getChildFragmentManager().findFragmentByTag("pwd_error") != null);
        DialogFragment dialog = (DialogFragment) account.getChildFragmentManager().findFragmentByTag("pwd_error");
        dialog.getDialog().findViewById(R.id.pwd_error_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visibleFragment() instanceof ForgetPwdFragment);

        // back to the account form; the right password signs in
        activity.onBackPressed();
        // Back returns to the account form, whose username field still holds the number typed
        // earlier, so only the password is typed again.
        shadowOf(Looper.getMainLooper()).idle();
        final List<Object> events = new ArrayList<>();
        // Subscribes before the login, so the event posted on success is caught; the first event
        // must be true.
        RxBus.getDefault().register("AccountTabLayout").subscribe(events::add);
        type(R.id.login_pwd, "123456");
        click(R.id.login_by_account_sure);
        // The activity finishing marks the end of a successful login.
        TestBackend.waitUntil(() -> activity.isFinishing());
        assertEquals("13800000001", AccountManager.getInstance().getLoginName());
        assertTrue(AccountManager.getInstance().isLoggedIn());
        assertFalse(app.getSharedPreferences("jpush", 0).contains("tags")); // login sets no tags, and none are made up
        assertEquals(true, events.get(0));
    }

    @Test
    public void smsLoginAsksForThePictureCaptcha() {
        final String phone = "13700000022";
        openLogin();
        click(R.id.login_verify_code);
        assertEquals(app.getString(R.string.login_mobile_empty), toast());
        // A number one digit short fails the format check and gives the invalid-number toast, not
        // the empty one.
        type(R.id.login_phone, "1370000002");
        click(R.id.login_verify_code);
        assertEquals(app.getString(R.string.login_mobile_invaild), toast());

        type(R.id.login_phone, phone);
        click(R.id.login_verify_code);
        final TextView button = visibleFragment().getView().findViewById(R.id.login_verify_code);
        // The 90 s countdown starts and ticks while the code is requested.
        assertFalse(button.isEnabled());
        // Read right after the click, so the counter is no more than a few ticks below 90; the
        // wait below shows that it keeps ticking.
        final int start = Integer.parseInt(button.getText().toString());
        assertTrue(start <= 90 && start > 80);
        TestBackend.waitUntil(() -> app.getString(R.string.login_get_vercode_success).equals(toast()));
        TestBackend.waitUntil(() -> Integer.parseInt(button.getText().toString()) < start);
        // Kept so that a later code can be told apart from this one.
        final String sent = BackendServer.smsCode(phone);

        // Back on the login screen later: the server now wants the picture captcha first.
        openLogin();
        type(R.id.login_phone, phone);
        // Held before the click, because the captcha dialog is added to this fragment's child
        // manager.
        final Fragment phoneLogin = visibleFragment();
        click(R.id.login_verify_code);
        TestBackend.waitUntil(() -> phoneLogin.getChildFragmentManager().findFragmentByTag("imgvcode") != null);
        final CaptchaDialog captcha = (CaptchaDialog) phoneLogin.getChildFragmentManager().findFragmentByTag("imgvcode");
        // The server records the captcha text when it serves the image, which may be after the
        // dialog appears.
        TestBackend.waitUntil(() -> BackendServer.captchaText(phone) != null);
        final String first = BackendServer.captchaText(phone);
        final ImageView image = captcha.getDialog().findViewById(R.id.show_code);
        TestBackend.waitUntil(() -> image.getDrawable() != null);
        captcha.getDialog().findViewById(R.id.refresh_code).performClick();
        // Refresh makes the server issue a new text, seen when it differs from the first.
        TestBackend.waitUntil(() -> !first.equals(BackendServer.captchaText(phone)));

        ((EditText) captcha.getDialog().findViewById(R.id.input_code)).setText(BackendServer.captchaText(phone));
        // Typing the right text is enough to close the dialog; no submit click is needed.
        assertFalse(captcha.getDialog().isShowing());
        // A new SMS code replaces the earlier one, which shows the captcha unlocked the send.
        TestBackend.waitUntil(() -> !sent.equals(BackendServer.smsCode(phone)));

        type(R.id.login_vode, BackendServer.smsCode(phone));
        click(R.id.login_sure);
        TestBackend.waitUntil(() -> activity.isFinishing());
        assertEquals(phone, AccountManager.getInstance().getLoginName());
        // A new account (no last login time) is offered the referral code next.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindRefActivity.class.getName(), next.getComponent().getClassName());

        BindRefActivity bind = Robolectric.buildActivity(BindRefActivity.class, next).setup().get();
        bind.findViewById(R.id.ref_bind).performClick();
        // An empty referral code is refused with a toast before any request is made.
        assertEquals(app.getString(R.string.error_not_empty), toast());
        ((EditText) bind.findViewById(R.id.ref_input)).setText("JN1003");
        bind.findViewById(R.id.ref_bind).performClick();
        // The bind is confirmed by the server, which closes the screen; the success toast is
        // checked after that.
        TestBackend.waitUntil(() -> bind.isFinishing());
        assertEquals(app.getString(R.string.bind_success), toast());
    }

    @Test
    public void resetPasswordChecksEachFieldInOrder() {
        String phone = "13800000002";
        openLogin();
        click(R.id.login_by_account);
        click(R.id.login_forget_pwd);
        assertTrue(visibleFragment() instanceof ForgetPwdFragment);

        click(R.id.forget_submit);
        assertEquals(app.getString(R.string.login_mobile_empty), toast());
        type(R.id.forget_username, "1380000000");
        click(R.id.forget_submit);
        assertEquals(app.getString(R.string.login_mobile_invaild), toast());
        type(R.id.forget_username, phone);
        click(R.id.forget_submit);
        assertEquals(app.getString(R.string.login_pwd_empty), toast());
        click(R.id.login_show_pwd);
        assertEquals(145, ((EditText) visibleFragment().getView().findViewById(R.id.forget_new_pwd)).getInputType());
        type(R.id.forget_new_pwd, "65432");
        click(R.id.forget_submit);
        assertEquals(app.getString(R.string.login_pwd_rule_invaild), toast());
        type(R.id.forget_new_pwd, "654321");
        click(R.id.forget_submit);
        assertEquals(app.getString(R.string.login_vercode_empty), toast());

        // Requests the SMS code for the number typed above; the toast confirms it was sent.
        click(R.id.forget_get_verify_code);
        TestBackend.waitUntil(() -> app.getString(R.string.login_get_vercode_success).equals(toast()));
        type(R.id.forget_verify_code, BackendServer.smsCode(phone));
        click(R.id.forget_submit);
        TestBackend.waitUntil(() -> app.getString(R.string.login_change_success).equals(toast()));
        // After a successful change the screen returns to the account login form.
        assertTrue(visibleFragment() instanceof AccountLoginFragment);
    }

    @Test
    public void loginScreenLinksAndSkippingTheReferralCode() {
        openLogin();
        click(R.id.tv_app_licence);
        Intent licence = shadowOf(activity).getNextStartedActivity();
        assertEquals(LicenceActivity.class.getName(), licence.getComponent().getClassName());
        LicenceActivity page = Robolectric.buildActivity(LicenceActivity.class, licence).setup().get();
        // The licence page's first fragment has a KyWebView as its first child, and the WebView
        // inside it is reached through getView.
        View web = ((ViewGroup) page.getSupportFragmentManager().getFragments().get(0).getView()).getChildAt(0);
        assertTrue(shadowOf((WebView) ((KyWebView) web).getView()).getLastLoadedUrl().endsWith("/agreement.html"));

        click(R.id.login_custom_service);
        assertEquals(AboutUsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Built with a bare intent, because skipping needs nothing from a login.
        BindRefActivity bind = Robolectric.buildActivity(BindRefActivity.class,
                new Intent(activity, BindRefActivity.class)).setup().get();
        // The skip finishes the screen at once, with no waiting.
        bind.findViewById(R.id.ref_jump).performClick();
        assertTrue(bind.isFinishing());
    }

    @Test
    public void expiredTokenLogsOutAndOpensLogin() {
        // A stored session the server no longer knows.
        AccountManager stale = new AccountManager();
        // A token the server does not know, stored as if from an earlier session.
        stale.setToken("accesstoken=expired");
        stale.setLoginName("13800000001");
        AccountManager.getInstance().updateAccount(app, stale);

        // Opening the account detail makes a request with that token; the rejection shows a toast,
        // logs out and starts LoginActivity.
        Robolectric.buildActivity(AccountDetailActivity.class, new Intent(app, AccountDetailActivity.class)).setup();
        TestBackend.waitUntil(() -> app.getString(R.string.login_token_invaild).equals(toast()));
        assertFalse(AccountManager.getInstance().isLoggedIn());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
