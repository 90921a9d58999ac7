/*
 * Exercises two account security flows against the backend. The first changes the password with an
 * SMS code, starting from SettingsActivity. The second binds the withdraw account through
 * BindWechatActivity, starting from a web page on ExchaengeCashActivity. Pages are never rendered:
 * tapLink fetches the loaded page's HTML, finds the link by id and hands its href to the web
 * view's client, the way a tap would reach it. Backend replies are awaited with waitUntil, while
 * checks made before any request are asserted at once.
 */
package com.jalnotra.news.tab_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.TestBackend;
import com.jalnotra.news.base.webview.KyWebView;
import com.jalnotra.news.stub.backend.BackendServer;
import com.jalnotra.news.tab_account.detail.BindWechatActivity;
import com.jalnotra.news.tab_account.detail.ChangePasswordActivity;
import com.jalnotra.news.tab_new.tab.Reading;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {

    private Application app;

    @Before
    public void setUp() {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the link with this id in the page the activity's web fragment shows. */
    private static void tapLink(AppCompatActivity activity, String id) throws Exception {
        // The web view is taken as the first child of the root view of the activity's first
        // fragment.
        KyWebView web = (KyWebView) ((ViewGroup) activity.getSupportFragmentManager().getFragments().get(0)
                .getView()).getChildAt(0);
        String url = shadowOf((WebView) web.getView()).getLastLoadedUrl();
        String html;
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes the Scanner return the whole stream as one token, so html
            // holds the full page.
            html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // The pattern needs id to come right before href, both in double quotes, and captures the
        // href value.
        Matcher m = Pattern.compile("id=\"" + id + "\" href=\"([^\"]*)\"").matcher(html);
        assertTrue(m.find());
        // Calling shouldOverrideUrlLoading directly sends the link through the app's own URL
        // handling without the web view loading it.
        web.getWebViewClient().shouldOverrideUrlLoading(web, m.group(1));
    }

    @Test
    public void changePasswordWithSmsCode() {
        String phone = "13800000001";
        // Signing in first gives SettingsActivity and the password screen an account with this
        // phone number.
        Reading.login(phone, "123456");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class)).setup().get();
        settings.findViewById(R.id.change_pwd).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
        // The title ends with the signed-in phone masked as 138****0001.
        assertTrue(((TextView) change.findViewById(R.id.change_pwd_title)).getText().toString().endsWith("138****0001"));

        // With every field empty, the confirm button is refused with the not-empty toast.
        change.findViewById(R.id.btn_sure).performClick();
        assertEquals(app.getString(R.string.error_not_empty), toast());

        // the show-password toggle keeps the text class both ways
        EditText pwd = change.findViewById(R.id.change_pwd_pwd);
        change.findViewById(R.id.change_pwd_show_pwd).performClick();
        // Each toggle swaps only the password variation; the text class flag stays set in both
        // states.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        change.findViewById(R.id.change_pwd_show_pwd).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());

        change.findViewById(R.id.change_pwd_verify_code).performClick();
        // The code is read from BackendServer only after the success toast, once the send request
        // has gone through.
        TestBackend.waitUntil(() -> app.getString(R.string.login_get_vercode_success).equals(toast()));
        ((EditText) change.findViewById(R.id.change_pwd_vode)).setText(BackendServer.smsCode(phone));
        ((EditText) change.findViewById(R.id.change_pwd_pwd)).setText("12#456");
        change.findViewById(R.id.btn_sure).performClick();
        // The rule toast is checked right after the click with no wait, so a password containing #
        // is refused before any request is made.
        assertEquals(app.getString(R.string.login_pwd_rule_invaild), toast());

        // a wrong code is refused and the loading dialog goes away
        ((EditText) change.findViewById(R.id.change_pwd_vode)).setText("0");
        pwd.setText("123456");
        change.findViewById(R.id.btn_sure).performClick();
        // A code of "0" reaches the backend and is answered with 验证码错误, and the loading dialog
        // shown for the request is dismissed on that failure.
        TestBackend.waitUntil(() -> "验证码错误".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ((EditText) change.findViewById(R.id.change_pwd_vode)).setText(BackendServer.smsCode(phone));
        change.findViewById(R.id.btn_sure).performClick();
        // With the real code and a valid password the screen finishes and shows change_success.
        TestBackend.waitUntil(() -> change.isFinishing());
        assertEquals(app.getString(R.string.change_success), toast());
    }

    @Test
    public void bindWechatFromTheWithdrawPage() throws Exception {
        // A second account, 13800000003, is signed in for the withdraw page.
        Reading.login("13800000003", "333333");
        ExchaengeCashActivity withdraw = Robolectric.buildActivity(ExchaengeCashActivity.class,
                new Intent(app, ExchaengeCashActivity.class)).setup().get();
        tapLink(withdraw, "bind");
        // The page's app link also goes out as a VIEW intent, which no other app takes.
        Intent next;
        // Started intents without a component are skipped until the explicit one comes up.
        do {
            next = shadowOf(withdraw).getNextStartedActivity();
        } while (next.getComponent() == null);
        assertEquals(BindWechatActivity.class.getName(), next.getComponent().getClassName());
        // Opening the bind screen also finishes the withdraw page.
        assertTrue(withdraw.isFinishing());

        BindWechatActivity guide = Robolectric.buildActivity(BindWechatActivity.class, next).setup().get();
        tapLink(guide, "paste");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The paste link copies jalnotra_news to the clipboard and shows a dialog whose message
        // starts with it.
        assertEquals("jalnotra_news", clipboard.getText().toString());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("jalnotra_news"));

        tapLink(guide, "login");
        // The login link completes the binding; the guide screen finishes and shows bind_success.
        TestBackend.waitUntil(() -> guide.isFinishing());
        assertEquals(app.getString(R.string.bind_success), toast());
    }
}
