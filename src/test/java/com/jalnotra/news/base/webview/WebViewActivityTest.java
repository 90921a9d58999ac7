/*
 * Drives WebViewActivity opened on a site page. It checks the first load and that remote WebView
 * debugging is not switched on, then shares the page through the share sheet to the one registered
 * app. It signs in through Reading.login and expects a reload that carries the access token, and
 * it passes the download listener a file no app can open. DebuggingFlag replaces WebView's shadow,
 * so the static debugging call is recorded instead of reaching the framework.
 */
package com.jalnotra.news.base.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.jalnotra.news.R;
import com.jalnotra.news.TestBackend;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.net.AuthManager;
import com.jalnotra.news.net.http.ApiUrls;
import com.jalnotra.news.tab_new.tab.Reading;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebViewActivityTest.DebuggingFlag.class)
public class WebViewActivityTest {

    /** Records what the app asks of WebView.setWebContentsDebuggingEnabled. */
    @Implements(WebView.class)
    public static class DebuggingFlag extends ShadowWebView {
        /**
         * Boxed so that null means the app never made the call; the later check accepts no call or
         * a call with false.
         */
        static Boolean enabled;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean on) {
            enabled = on;
        }
    }

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void sharesThePageAndReloadsItSignedInAfterLogin() {
        // Registers one package so the share sheet has exactly one app to list.
        Reading.install("com.tencent.mobileqq");
        String url = ApiUrls.getSiteUrl() + "questions.html";
        // as RedPackageDialog opens a page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("wb.url", url).putExtra("wb.title", "");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Runs posted work so the page's first load has happened before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = Reading.page(activity.findViewById(R.id.container));
        String guestUrl = shadowOf(page).getLastLoadedUrl();
        // startsWith, because the loaded URL may carry extra query parameters.
        assertTrue(guestUrl.startsWith(url));
        assertNotEquals(Boolean.TRUE, DebuggingFlag.enabled); // a release build allows no remote debugging

        shadowOf(activity).clickMenuItem(R.id.action_share);
        // The sheet does not appear in the same step as the menu click, so its appearance is
        // awaited.
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView apps = sheet.findViewById(R.id.share_rv);
        // The list's item views exist only after binding and layout, so the wait is for exactly
        // one child.
        TestBackend.waitUntil(() -> apps.getChildCount() == 1); // only QQ is installed
        apps.getChildAt(0).findViewById(R.id.share_icon).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", sent.getComponent().getPackageName());
        // The shared text is the page URL with share and refer query parameters added.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(url + "?share=share&refer="));

        Reading.login("13800000001", "123456");
        shadowOf(Looper.getMainLooper()).idle();
        // A URL that differs from the guest load shows the page was reloaded after login.
        assertNotEquals(guestUrl, shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getLastLoadedUrl().contains(AuthManager.attach(activity).getAccessToken()));
        assertTrue(AccountManager.getInstance().getId() != null);

        // a download that no installed app can open is dropped; it does not throw
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves the intent; after the URL come the user agent, content disposition, MIME type
        // and content length.
        shadowOf(page).getDownloadListener().onDownloadStart(ApiUrls.getSiteUrl() + "app.apk", "", "", "application/vnd.android.package-archive", 1);
    }
}
