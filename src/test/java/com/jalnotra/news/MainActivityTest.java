/*
 * Robolectric tests of the home screen against the test backend, which starts before every test.
 * They check that loaded channels become bottom tabs with the account tab last, and that a failed
 * load shows an error view whose tap retries. They also cover switching tabs, refreshing by
 * tapping the current tab, and pressing back twice. Asynchronous loads are awaited with
 * TestBackend.waitUntil or run by main-looper idling. The view helpers find the tabs, the loading
 * view and the feed text by position and visibility.
 */
package com.jalnotra.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotra.news.model.NewsChannel;
import com.jalnotra.news.tab_account.AccountFragment;
import com.jalnotra.news.tab_new.ChannelTabFragment;
import com.jalnotra.news.widget.bottombar2.TabItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** Home as the splash and the guide open it. */
    private MainActivity openHome() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    private static ViewGroup tabs(MainActivity main) {
        // The tab items sit in the navigation view's first child.
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(0);
    }

    private static View loadingView(MainActivity main) {
        // The loading view is the container's first child.
        return ((ViewGroup) main.findViewById(R.id.container)).getChildAt(0);
    }

    private static List<Fragment> visibleFragments(MainActivity main) {
        List<Fragment> visible = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only visible fragments placed in the container count, which leaves out hidden tabs
            // and fragments elsewhere.
            if (f.isVisible() && f.getId() == R.id.container) {
                visible.add(f);
            }
        }
        return visible;
    }

    @Test
    public void homeLoadsOneBottomTabPerChannelWithTheAccountTabLast() {
        final MainActivity main = openHome();
        // Tabs appear only after the channel request returns.
        TestBackend.waitUntil(() -> tabs(main).getChildCount() > 0);

        // Two channel tabs plus the account tab, which comes last and has tab type 1.
        assertEquals(3, tabs(main).getChildCount());
        TabItem account = (TabItem) tabs(main).getChildAt(2);
        assertEquals(1, account.getTabType());
        assertEquals("我的", account.getTitleView().getText().toString());
        assertEquals("视频", ((TabItem) tabs(main).getChildAt(1)).getTitleView().getText().toString());
        // Once the tabs are built, the loading view is invisible rather than gone.
        assertEquals(View.INVISIBLE, loadingView(main).getVisibility());
        List<Fragment> visible = visibleFragments(main);
        assertEquals(1, visible.size());
        // The shown fragment carries its channel under "tab.data", and the first channel has id
        // "news".
        NewsChannel shown = (NewsChannel) visible.get(0).getArguments().getSerializable("tab.data");
        assertEquals("news", shown.getId());
        // showFragment adds the fragment under its tag
        assertSame(visible.get(0), main.getSupportFragmentManager().findFragmentByTag("fragmentTag:ChannelTabFragment"));
    }

    @Test
    public void failingLoadShowsTheErrorViewWhoseTapLoadsAgain() {
        // Stopped before the activity opens, so the first load fails.
        TestBackend.stop();
        final MainActivity main;
        final View error;
        try {
            main = openHome();
            error = main.findViewById(R.id.net_error_in_main);
            TestBackend.waitUntil(() -> error.getVisibility() == View.VISIBLE);
            // No tabs are built when the load fails.
            assertEquals(0, tabs(main).getChildCount());
            assertEquals(View.INVISIBLE, loadingView(main).getVisibility());
        } finally {
            // Restarted in finally, so the backend runs again even if an assertion above fails,
            // both for the retry below and for other tests.
            TestBackend.restart();
        }
        // The tap hides the error view, shows the loading view and loads again.
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, loadingView(main).getVisibility());
        TestBackend.waitUntil(() -> tabs(main).getChildCount() > 0);
        assertEquals(3, tabs(main).getChildCount());
    }

    @Test
    public void bottomTabsSwitchRefreshAndBackGoesHomeOnTheSecondPress() {
        final MainActivity main = openHome();
        // Waits until a feed list with at least one item is on screen.
        TestBackend.waitUntil(() -> feedShown(main.findViewById(R.id.container)));

        // The third tab is the account tab.
        tabs(main).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> visible = visibleFragments(main);
        assertEquals(1, visible.size());
        assertTrue(visible.get(0) instanceof AccountFragment);

        // setCurrentTab switches tabs in code, without a tap.
        main.setCurrentTab(0);
        shadowOf(Looper.getMainLooper()).idle();
        visible = visibleFragments(main);
        assertEquals(1, visible.size());
        assertTrue(visible.get(0) instanceof ChannelTabFragment);

        // a tap on the tab already shown refreshes its feed, which reports what it brought
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Before the tap, the refresh message must be absent, so the later match can only come
        // from the refresh.
        assertFalse(feedTexts(main).toString().contains("成功为您推荐"));
        tabs(main).getChildAt(0).performClick();
        // Runs the work the tap posted; the request itself is then awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestBackend.waitUntil(() -> feedTexts(main).toString().contains("成功为您推荐"));

        // The first press only warns with a toast and starts nothing.
        main.onBackPressed();
        assertEquals(app.getString(R.string.double_click_quick), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The second press starts the home-screen intent while the activity stays alive instead of
        // finishing.
        main.onBackPressed();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    private static boolean feedShown(View view) {
        // A match needs a RecyclerView that is shown and has items; otherwise the search goes
        // depth-first through the child views.
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (feedShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<String> feedTexts(MainActivity main) {
        List<String> texts = new ArrayList<>();
        collectTexts(main.findViewById(R.id.container), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Hidden subtrees are skipped, so text inside hidden fragments is left out.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
