/*
 * Opens the account tab's web pages and checks which addresses they load for a guest and for a
 * signed-in user. webView searches a window's views for the first WebView, and loaded reads the
 * last address Robolectric's shadow saw loaded into it. For a guest, the cash and income pages
 * start login and close, and the banner page runs back presses through the page's own history
 * before leaving. For a signed-in user each page puts the account token first in its query, and a
 * new login makes the open pages reload with the new token.
 */
package com.jalnotra.news.tab_account;

import static com.jalnotra.news.tab_account.AccountTabTest.login;
import static com.jalnotra.news.tab_account.AccountTabTest.openAccountTab;
import static com.jalnotra.news.tab_account.AccountTabTest.signedInTab;
import static com.jalnotra.news.tab_account.AccountTabTest.tap;
import static com.jalnotra.news.tab_account.AccountTabTest.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalnotra.news.MainActivity;
import com.jalnotra.news.R;
import com.jalnotra.news.TestBackend;
import com.jalnotra.news.base.webview.WebViewActivity;
import com.jalnotra.news.login.LoginActivity;
import com.jalnotra.news.model.account.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Before public void setUp() {
        TestBackend.start();
    }

    /**
     * Searches depth first and returns the first WebView found, or null when the tree has none.
     */
    static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    static String loaded(Activity a) {
        // The shadow records the last URL passed to the WebView, so the checks see what was asked
        // for, not what a page rendered.
        return shadowOf(webView(a.getWindow().getDecorView())).getLastLoadedUrl();
    }

    @Test public void guestFaqAndBannerPageWithBackInThePageFirst() {
        MainActivity main = openAccountTab();
        Activity faq = Robolectric.buildActivity(CommonQuestionActivity.class,
                tap(main, R.id.click_common_question)).setup().get();
        // The failure message is the address itself, so a wrong page shows what loaded.
        assertTrue(loaded(faq), loaded(faq).endsWith("/questions.html"));

        for (int id : new int[] {R.id.click_exchaenge_cash, R.id.click_income_details}) {
            Intent intent = tap(main, id);
            Activity page = Robolectric.buildActivity(intentClass(intent), intent).setup().get();
            // A guest cannot see these pages: each starts the login screen and finishes itself.
            assertEquals(LoginActivity.class.getName(), target(shadowOf(page).getNextStartedActivity()));
            assertTrue(page.isFinishing());
        }

        View banner = main.findViewById(R.id.click_banner);
        TestBackend.waitUntil(() -> banner.getVisibility() == View.VISIBLE);
        ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getChildAt(0).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        WebView view = webView(web.getWindow().getDecorView());
        assertTrue(loaded(web), loaded(web).contains("/questions.html"));
        // The shadow is told the page has history, so the first back press must go back inside the
        // page.
        shadowOf(view).setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        // SystemClock.sleep advances Robolectric's clock 600 ms before the second press.
        SystemClock.sleep(600);
        // With canGoBack still true, this later press must close the activity instead of going
        // back again.
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> intentClass(Intent intent) {
        try {
            // The intent's component names the class, so the page can be built from an intent
            // whose target is not known ahead.
            return (Class<? extends Activity>) Class.forName(target(intent));
        } catch (ClassNotFoundException e) {
            // The unchecked exception keeps callers free of throws clauses.
            throw new IllegalStateException(e);
        }
    }

    @Test public void signedInPagesCarryTokensAndReloadAfterLogin() {
        MainActivity main = signedInTab("13800000001", "123456");
        // The token is read the same way the pages read it, so the URL checks compare like with
        // like.
        String token = AccountManager.getInstance().resolveToken(main);
        Activity cash = Robolectric.buildActivity(ExchaengeCashActivity.class,
                tap(main, R.id.click_exchaenge_cash)).setup().get();
        Activity income = Robolectric.buildActivity(IncomeDetailsActivity.class,
                tap(main, R.id.click_income_details)).setup().get();
        Activity game = Robolectric.buildActivity(GameLobbyActivity.class,
                tap(main, R.id.click_game_lobby)).setup().get();
        // "?" + token + "&" requires the token to be the first query part, with more parameters
        // after it.
        assertTrue(loaded(cash), loaded(cash).contains("/withdraw.html?" + token + "&"));
        assertTrue(loaded(income), loaded(income).contains("/income.html?" + token + "&"));
        assertTrue(loaded(game), loaded(game).contains("news/config/gamecenter?" + token + "&"));

        // Signing in again through a fresh login intent issues a new token.
        login(new Intent(main, LoginActivity.class), "13800000001", "123456");
        String fresh = AccountManager.getInstance().resolveToken(main);
        assertNotEquals(token, fresh);
        // The cash and income pages already open must have reloaded with the new token without
        // being rebuilt.
        assertTrue(loaded(cash), loaded(cash).contains("?" + fresh + "&"));
        assertTrue(loaded(income), loaded(income).contains("?" + fresh + "&"));
    }
}
