/*
 * Drives the account tab of the home screen through Robolectric and checks what a guest and a
 * signed-in user see there. The static helpers are shared with the other account tests:
 * openAccountTab builds the home screen and switches to the tab, login fills the account form of a
 * started login screen, and signedInTab chains the two. Every helper that reads or taps a view
 * waits first, because tabs, text and banners fill in after setup returns. Each test begins from
 * TestBackend.start(), and the second restarts it so the seeded account's name and coins are as
 * first stored.
 */
package com.jalnotra.news.tab_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
public class AccountTabTest {

    @Before public void setUp() {
        TestBackend.start();
    }

    /** Builds the home screen, waits for its bottom tabs and taps the account tab. */
    static MainActivity openAccountTab() {
        // setup() runs the activity through create, start and resume, so the bottom navigation
        // exists but may still be empty.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup bar = main.findViewById(R.id.bottom_navigation);
        // Index 2 is the account tab; the wait is needed because tab() returns null until the bar
        // has laid out its items.
        TestBackend.waitUntil(() -> tab(bar, 2) != null);
        tab(bar, 2).performClick();
        // The account fields exist only once the tab's view is shown, so later text() calls would
        // get null without this wait.
        TestBackend.waitUntil(() -> main.findViewById(R.id.tv_account_name) != null);
        return main;
    }

    /**
     * The tab items are the children of the bar's first child, not of the bar itself; an empty bar
     * yields null rather than an index error.
     */
    static View tab(ViewGroup bar, int index) {
        return bar.getChildCount() == 0 ? null : ((ViewGroup) bar.getChildAt(0)).getChildAt(index);
    }

    /** Signs in on the login screen the app started, through its account form. */
    static void login(Intent loginIntent, String user, String pwd) {
        // The intent is the one the app started, so the login screen gets whatever extras the
        // caller passed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        // The account form is reached through its own button, and its fields appear only after
        // that click, hence the wait that follows.
        login.findViewById(R.id.login_by_account).performClick();
        TestBackend.waitUntil(() -> login.findViewById(R.id.login_username) != null);
        ((EditText) login.findViewById(R.id.login_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_pwd)).setText(pwd);
        login.findViewById(R.id.login_by_account_sure).performClick();
        // The login screen finishes itself once sign-in succeeds; waiting on isFinishing keeps
        // callers from reading account views too early.
        TestBackend.waitUntil(login::isFinishing);
    }

    /** The account tab of a signed-in user: a guest's tap on the invite row opens login. */
    static MainActivity signedInTab(String user, String pwd) {
        MainActivity main = openAccountTab();
        // For a guest the invite row does not open the invite screen but starts the login screen,
        // whose intent is handed to login().
        main.findViewById(R.id.click_invite).performClick();
        login(shadowOf(main).getNextStartedActivity(), user, pwd);
        // A guest's name shows as "--", so any other text means the tab has taken in the signed-in
        // account.
        TestBackend.waitUntil(() -> !text(main, R.id.tv_account_name).equals("--"));
        return main;
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the view
     * is absent.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a view and returns the intent of the activity it started. */
    static Intent tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap must be read right
        // after it is made; it is null when the tap starts nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Throws NullPointerException for a null intent, which is how a tap that starts nothing shows
     * up in the asserts that use it.
     */
    static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test public void guestTabShowsDashesInviteRewardBannersAndMenu() {
        MainActivity main = openAccountTab();
        assertEquals("--", text(main, R.id.tv_account_name));
        assertEquals("--", text(main, R.id.tv_account_coin));
        assertEquals("--", text(main, R.id.tv_account_score));
        // The invite text arrives from the backend after the tab is shown, so it is waited for
        // while the dashes are checked at once.
        TestBackend.waitUntil(() -> text(main, R.id.tv_mission_invite).equals("收徒邀请赚50金币"));

        // baad sends the two ps=3 banners with a 2 s interval
        View banner = main.findViewById(R.id.click_banner);
        TestBackend.waitUntil(() -> banner.getVisibility() == View.VISIBLE);
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        long shown = System.currentTimeMillis();
        // With a 2 s interval the pager reaches item 1 about 2000 ms after it shows; the 3500 ms
        // bound allows for slack but catches a missing auto-turn.
        TestBackend.waitUntil(() -> pager.getCurrentItem() == 1);
        assertTrue(System.currentTimeMillis() - shown < 3500);
        // detached, the banner stops turning; attached again, it turns on
        ViewGroup parent = (ViewGroup) banner.getParent();
        // The banner's index is kept so it can be put back at the same place in its parent.
        int at = parent.indexOfChild(banner);
        parent.removeView(banner);
        // Past 5000 ms an attached banner would have turned at least twice more, so still being on
        // item 1 proves detaching stopped it.
        TestBackend.waitUntil(() -> System.currentTimeMillis() - shown > 5000);
        assertEquals(1, pager.getCurrentItem());
        parent.addView(banner, at);
        TestBackend.waitUntil(() -> pager.getCurrentItem() == 0);
        // Tapping the first page opens the web screen with the page's address in the "wb.url"
        // extra.
        pager.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), target(web));
        assertTrue(web.getStringExtra("wb.url").endsWith("/questions.html"));

        // Each menu row is checked only for which activity it starts, not that the activity
        // builds.
        assertEquals(LoginActivity.class.getName(), target(tap(main, R.id.click_invite)));
        assertEquals(SettingsActivity.class.getName(), target(tap(main, R.id.click_settings)));
        assertEquals(FeedBackActivity.class.getName(), target(tap(main, R.id.click_feedback)));
        assertEquals(ExchaengeCashActivity.class.getName(), target(tap(main, R.id.click_exchaenge_cash)));
        assertEquals(IncomeDetailsActivity.class.getName(), target(tap(main, R.id.click_income_details)));
        assertEquals(GameLobbyActivity.class.getName(), target(tap(main, R.id.click_game_lobby)));
        assertEquals(CommonQuestionActivity.class.getName(), target(tap(main, R.id.click_common_question)));
    }

    @Test public void signedInTabShowsAccountAndRefreshesWhenShownAgain() {
        // Restarting gives back the seeded account, because other tests change its name and coins.
        TestBackend.restart(); // the seeded account: other tests rename it and credit it coins
        MainActivity main = signedInTab("13800000001", "123456");
        assertEquals("晨读者", text(main, R.id.tv_account_name));
        assertEquals("1.50", text(main, R.id.tv_account_coin));
        assertEquals("120", text(main, R.id.tv_account_score));

        // Overwriting the cached nickname locally makes it visible whether the tab reads the
        // account again when it is shown.
        AccountManager.getInstance().setNickName("stale");
        ViewGroup bar = main.findViewById(R.id.bottom_navigation);
        tab(bar, 0).performClick();
        tab(bar, 2).performClick();
        // Going to tab 0 and back to tab 2 must refetch and bring back the seeded name in place of
        // "stale".
        TestBackend.waitUntil(() -> text(main, R.id.tv_account_name).equals("晨读者"));
    }
}
