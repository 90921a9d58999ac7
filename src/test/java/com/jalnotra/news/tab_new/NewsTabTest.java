/*
 * Drives the main screen's news and video channels under Robolectric against the local TestBackend
 * server, acting as a user would: it selects sub-tabs in the ViewPager, scrolls and drags the
 * pull-to-refresh list, and taps rows and bottom-bar items. It then checks which activity was
 * started, which toast appeared and which requests the server logged. The static helpers form a
 * chain: openMain waits until the news tab has sub-tab titles, tab finds a channel fragment by its
 * id, select moves the pager and returns that page's fragment, and list and row reach the page's
 * RecyclerView rows. Every test starts the server in setUp, and errorsAndRetries restarts it in a
 * finally block so that later tests always find it running.
 */
package com.jalnotra.news.tab_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.PullToRefreshRecyclerView;
import com.jalnotra.news.MainActivity;
import com.jalnotra.news.R;
import com.jalnotra.news.TestBackend;
import com.jalnotra.news.base.TabPagerAdapter;
import com.jalnotra.news.base.webview.WebViewActivity;
import com.jalnotra.news.login.LoginActivity;
import com.jalnotra.news.model.NewsChannel;
import com.jalnotra.news.stub.backend.BackendServer;
import com.jalnotra.news.tab_new.tab.Reading;
import com.jalnotra.news.tab_new.tab.detail.doc.NewsDetailDocActivity;
import com.jalnotra.news.tab_new.tab.feed.DocFragment;
import com.jalnotra.news.tab_new.tab.feed.MixedFragment;
import com.jalnotra.news.tab_new.tab.feed.PhotoFragment;
import com.jalnotra.news.tab_new.tab.na.photo.NewsDetailPhotoActivity;
import com.jalnotra.news.tab_new.tab.na.video.NewsDetailVideoActivity;
import com.jalnotra.news.tab_new.tab.web.ChannelWebFragment;
import com.jalnotra.news.tab_new.tab.web.NewsWebDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    @Before
    public void setUp() {
        // Every helper's waitUntil poll and every feed here depend on the server answering, so it
        // is started before each test.
        TestBackend.start();
    }

    // ------------------------------------------------------------------ helpers

    static MainActivity openMain() {
        // setup() takes the activity through create, start and resume, so its fragments exist; the
        // channel data still arrives asynchronously, hence the wait for at least one sub-tab
        // title.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.waitUntil(() -> tab(main, "news") != null && tabTitles(tab(main, "news")).size() > 0);
        return main;
    }

    /**
     * Only fragments that have a view count, so a channel fragment that is not yet (or no longer)
     * showing is skipped, and the caller gets null, which the wait loops treat as not ready. The
     * id comes from the NewsChannel stored under "tab.data" in the fragment's arguments.
     */
    static ChannelTabFragment tab(MainActivity main, String id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChannelTabFragment && f.getView() != null
                    && id.equals(((NewsChannel) f.getArguments().getSerializable("tab.data")).getId())) {
                return (ChannelTabFragment) f;
            }
        }
        return null;
    }

    static List<String> tabTitles(ChannelTabFragment tab) {
        // Titles are read in tab order, so an empty list means the channel's sub-tabs have not
        // loaded yet.
        TabLayout layout = tab.getView().findViewById(R.id.news_tablayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < layout.getTabCount(); i++) titles.add(String.valueOf(layout.getTabAt(i).getText()));
        return titles;
    }

    static Fragment select(ChannelTabFragment tab, int index) {
        // The returned fragment comes from the adapter's getItem rather than the fragment manager;
        // the tests read its view, so they rely on getItem returning the instance the pager shows.
        // The 100 ms idle lets the pager settle and the page create its view.
        ViewPager pager = tab.getView().findViewById(R.id.news_viewpage);
        pager.setCurrentItem(index);
        idle(100);
        return ((TabPagerAdapter) pager.getAdapter()).getItem(index);
    }

    static RecyclerView list(Fragment page) {
        // The RecyclerView sits inside the PullToRefreshRecyclerView wrapper; pullUp and the
        // pull-down drag act on that wrapper through the list's parent.
        return ((PullToRefreshRecyclerView) page.getView().findViewById(R.id.pull_refresh_rv)).getRefreshableView();
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    static void idle(long ms) {
        // Robolectric's main looper is paused, so work the app posts runs only when the test
        // advances it; this runs every task due within the given time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static View row(RecyclerView rv, int pos) {
        // Scrolling first makes the adapter bind a view holder for pos; an unbound row would give
        // a null holder and itemView would throw.
        rv.scrollToPosition(pos);
        idle(50);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The row showing the text, found by scrolling the list as a user would. */
    static View rowWith(RecyclerView rv, String text) {
        // count(rv) is read again on every pass, so rows added while scrolling are visited too;
        // the first row that matches wins, and a list with no match fails the test.
        for (int i = 0; i < count(rv); i++) {
            View row = row(rv, i);
            if (shows(row, text)) return row;
        }
        throw new AssertionError("no row shows " + text);
    }

    static boolean shows(View view, String text) {
        // A hidden view and everything under it never match, so text in a GONE or invisible child
        // is not counted as shown; the match is on the exact full text.
        if (!view.isShown()) return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** A finger drag from the middle of the view by dy pixels (down > 0). */
    static void drag(View view, int dy) {
        // All events share one down time and step 10 ms apart: a DOWN in the middle, ten MOVEs
        // each adding a tenth of dy (for dy 600 that is 60, 120, up to 600 pixels), and an UP 120
        // ms after the down at the full offset.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    static void pullUp(RecyclerView rv) {
        // Showing the last row first puts the list at its end, so the 600-pixel upward drag on the
        // wrapper is taken as a pull-up for the next page rather than a scroll.
        row(rv, count(rv) - 1);
        drag((View) rv.getParent(), -600);
    }

    static String started(Activity activity) {
        // Each call takes the next started intent off the activity's shadow queue, so one call
        // pairs with one start, and null means nothing was started since the last call; for an
        // implicit intent without a component, the action is returned instead of a class name.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    // ------------------------------------------------------------------ tests

    /** Jobs 1, 2 and 9: the news tab's sub-tabs, the mixed feed with its pages, rows, taps and ads. */
    @Test
    public void newsTabMixedFeedPagesAndAds() {
        MainActivity main = openMain();
        ChannelTabFragment news = tab(main, "news");
        View root = news.getView();
        // The later selects by index rely on this order: index 2 is the DocFragment union feed and
        // index 3 is the ChannelWebFragment.
        assertEquals(Arrays.asList("推荐", "社会", "本地", "专题"), tabTitles(news));
        TabPagerAdapter pages = (TabPagerAdapter) ((ViewPager) root.findViewById(R.id.news_viewpage)).getAdapter();
        assertTrue(pages.getItem(0) instanceof MixedFragment);
        assertTrue(pages.getItem(1) instanceof MixedFragment);
        assertTrue(pages.getItem(2) instanceof DocFragment);
        assertTrue(pages.getItem(3) instanceof ChannelWebFragment);

        // The login tip of a guest: login opens the login screen, close hides it.
        View tip = root.findViewById(R.id.login_tip);
        // The tip shows because nobody is signed in at this point.
        assertEquals(View.VISIBLE, tip.getVisibility());
        root.findViewById(R.id.login_tip_login).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
        root.findViewById(R.id.close_login_tip).performClick();
        assertEquals(View.GONE, tip.getVisibility());

        // First page (start=1): a row layout per image style, the pinned badge, the SDK ad at row 4.
        RecyclerView rv = list(pages.getItem(0));
        // The first page arrives asynchronously; the logged request then confirms that it asked
        // for start=1.
        TestBackend.waitUntil(() -> count(rv) > 0);
        assertTrue(BackendServer.requests().stream().anyMatch(r -> r.contains("news/list/recommend?start=1")));
        // Expected view types of the first seven rows in order; the advert layout at index 3 is
        // the SDK ad whose impression and click logs are checked below.
        int[] layouts = {R.layout.item_news_type_noimg, R.layout.item_news_type_small, R.layout.item_news_type_list,
                R.layout.item_news_type_advert, R.layout.item_news_type_big, R.layout.item_news_type_list,
                R.layout.item_news_type_big};
        for (int i = 0; i < layouts.length; i++) assertEquals(layouts[i], rv.getAdapter().getItemViewType(i));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.news_noimg_top).getVisibility());
        assertTrue(shows(row(rv, 1), "社区图书角开放，周末可借阅"));
        // logged searches the "NativeAd" log tag for a message prefix.
        assertTrue(logged("impression"));
        row(rv, 3).performClick();
        assertTrue(logged("click"));

        // Pull down: fresh items on top with the tip.
        PullToRefreshRecyclerView refresh = (PullToRefreshRecyclerView) rv.getParent();
        // The list is taken back to the top first, so the downward drag is read as pull-to-refresh
        // rather than as a scroll.
        row(rv, 0);
        drag(refresh, 600);
        // The refresh result text is read from the wrapper's first child.
        TestBackend.waitUntil(() -> "成功为您推荐6条新内容".equals(((TextView) refresh.getChildAt(0)).getText().toString()));

        // Pull up: the next page, with two SDK ads; then an empty page says no more.
        idle(21000);
        int before = count(rv);
        pullUp(rv);
        // The next page adds 3 items and 2 SDK ad rows, so the wait ends only when the count has
        // grown by exactly 5.
        TestBackend.waitUntil(() -> count(rv) == before + 3 + 2);
        rowWith(rv, "直播：城市马拉松（即将开始）");
        pullUp(rv);
        // The second pull-up gets an empty page, which is reported only through this toast.
        TestBackend.waitUntil(() -> "没有更多内容了".equals(ShadowToast.getTextOfLatestToast()));

        // A tap opens the detail of the item's kind.
        rowWith(rv, "城市公交今起延长夜间运营时间").performClick();
        assertEquals(NewsDetailDocActivity.class.getName(), started(main));
        rowWith(rv, "图集：雪后的山村").performClick();
        assertEquals(NewsDetailPhotoActivity.class.getName(), started(main));
        rowWith(rv, "视频：三分钟学会手冲咖啡").performClick();
        assertEquals(NewsDetailVideoActivity.class.getName(), started(main));
        rowWith(rv, "专题：一图读懂新个税").performClick();
        assertEquals(NewsWebDetailActivity.class.getName(), started(main));
        View soon = rowWith(rv, "直播：城市马拉松（即将开始）");
        assertTrue(shows(soon, "敬请期待"));
        soon.performClick();
        // The upcoming live item starts nothing: the queue is empty and only a toast appears.
        assertNull(started(main));
        assertEquals("功能开发中，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    static boolean logged(String what) {
        // A match is by prefix, so any message that begins with the word counts.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NativeAd")) {
            if (item.msg.startsWith(what)) return true;
        }
        return false;
    }

    /** Job 3: the content-union feed shows its items and its ad; a row opens the web detail. */
    @Test
    public void unionFeed() {
        MainActivity main = openMain();
        // The recommend page must have items before the union page at index 2 is selected.
        TestBackend.waitUntil(() -> count(list(select(tab(main, "news"), 0))) > 0);
        RecyclerView rv = list(select(tab(main, "news"), 2));
        TestBackend.waitUntil(() -> count(rv) > 0);
        rowWith(rv, "本地：菜市场完成升级改造");
        rowWith(rv, "本地图集：湖边早樱");
        rowWith(rv, "本地视频：老字号的手艺");
        rowWith(rv, "家电以旧换新").performClick();
        // The ad row opens its link through an implicit ACTION_VIEW intent, while the article rows
        // below start NewsWebDetailActivity by class.
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        assertTrue(ad.getDataString().endsWith("/web/u202.html"));
        rowWith(rv, "本地：地铁新线下月试运营").performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsWebDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Rows of the union feed pass the origin "baidu" in the detail intent.
        assertEquals("baidu", detail.getStringExtra("detail.origin"));
    }

    /**
     * Error paths of jobs 1, 2 and 3 with the stand-in down and back, and job 4 (the video feed)
     * after the retry.
     */
    @Test
    public void errorsAndRetries() {
        MainActivity main = openMain();
        ChannelTabFragment news = tab(main, "news");
        TestBackend.waitUntil(() -> count(list(select(news, 0))) > 0);
        // From here every request fails until restart; the finally block restarts the server even
        // when an assertion fails.
        TestBackend.stop();
        try {
            // A feed whose first load fails shows its error view.
            Fragment society = select(news, 1);
            // The society page's first load fails, so its in-list error view is shown.
            View listError = society.getView().findViewById(R.id.net_error_in_list);
            TestBackend.waitUntil(() -> listError.getVisibility() == View.VISIBLE);
            // The video channel's order call fails: the net-error footer.
            ViewGroup bar = main.findViewById(R.id.bottom_navigation);
            ((ViewGroup) bar.getChildAt(0)).getChildAt(1).performClick();
            TestBackend.waitUntil(() -> tab(main, "video") != null);
            View footer = tab(main, "video").getView().findViewById(R.id.net_error_in_foot);
            TestBackend.waitUntil(() -> footer.getVisibility() == View.VISIBLE);
            // The server is back before the footer tap, so the retry succeeds.
            TestBackend.restart();

            footer.performClick();
            ChannelTabFragment video = tab(main, "video");
            // The video sub-tabs arrive asynchronously after the retry, so their count is awaited
            // before the titles are compared.
            TestBackend.waitUntil(() -> tabTitles(video).size() == 2);
            assertEquals(Arrays.asList("视频", "图集"), tabTitles(video));
            Fragment videos = select(video, 0);
            assertTrue(videos instanceof PhotoFragment);
            RecyclerView rv = list(videos);
            TestBackend.waitUntil(() -> count(rv) > 0);
            // The video feed has a single page: the first pull-up already gets the no-more toast.
            pullUp(rv);
            TestBackend.waitUntil(() -> "没有更多内容了".equals(ShadowToast.getTextOfLatestToast()));
            rowWith(rv, "视频：航拍海岸线日出").performClick();
            assertEquals(NewsDetailVideoActivity.class.getName(), started(main));

            // Back on the news channel, a tap on the error view retries.
            ((ViewGroup) bar.getChildAt(0)).getChildAt(0).performClick();
            // listError was captured before the channel switch and is still the society page's
            // error view; tapping it reloads that list.
            listError.performClick();
            TestBackend.waitUntil(() -> count(list(society)) > 0);
            // The union config signed for the stand-in before its restart is refused.
            Fragment local = select(news, 2);
            View unionError = local.getView().findViewById(R.id.net_error_in_list);
            TestBackend.waitUntil(() -> unionError.getVisibility() == View.VISIBLE);
            assertEquals(0, count(list(local)));
        } finally {
            // Restarts once more so that the next test begins with a fresh server.
            TestBackend.restart();
        }
    }

    /** Job 5: the web channel loads its page; a link out of it opens the web detail. */
    @Test
    public void webChannel() {
        MainActivity main = openMain();
        Fragment web = select(tab(main, "news"), 3);
        // findWebView returns the first android.webkit.WebView in a depth-first walk of the page's
        // views.
        android.webkit.WebView view = findWebView(web.getView());
        assertNotNull(view);
        String url = shadowOf(view).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/topic/special.html"));
        // The outgoing link is built from the loaded URL by swapping only the path, so it keeps
        // whatever host the server uses.
        String out = url.replace("/topic/special.html", "/web/n107.html");
        // Calling the client directly stands for a link tap; true means the web view does not load
        // it itself and the app starts NewsWebDetailActivity instead.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, out));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsWebDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A tap on the current bottom tab refreshes the channel: the web sub-tab has no list and stays.
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(0)).getChildAt(0).performClick();
        // idle() runs only the tasks due now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    static android.webkit.WebView findWebView(View view) {
        // Depth-first, first match; null when the tree holds no WebView.
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Jobs 7 and 8: sign-in and the red packet, as a guest and signed in. */
    @Test
    public void signInAndRedPacket() {
        MainActivity main = openMain();
        // A second main screen opened as a guest; after the first screen signs in, its sign icon
        // is still in the guest state, so its tap reaches the server as a second sign for the day.
        MainActivity other = openMain();
        View root = tab(main, "news").getView();
        View sign = root.findViewById(R.id.sign_bg);
        View red = root.findViewById(R.id.news_redpackage);
        // Both icons appear only after an asynchronous load; sign_tv, the countdown, stays GONE
        // for a guest.
        TestBackend.waitUntil(() -> sign.getVisibility() == View.VISIBLE && red.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.sign_tv).getVisibility());

        // As a guest, both the red packet and the sign icon open the login screen instead of
        // acting.
        red.performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
        sign.performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
        Reading.login("13800000002", "654321");

        sign.performClick();
        // The "+20" award is searched in the whole window, not only in the tab's view.
        TestBackend.waitUntil(() -> shows(main.getWindow().getDecorView(), "+20"));
        View countdown = root.findViewById(R.id.sign_tv);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // Once signed, a further tap shows the dialog tagged "sign_tip" instead of signing again.
        sign.performClick();
        assertEquals("每天签到一次可得20金币，次日零点后可再次签到", dialogText(main, "sign_tip", android.R.id.message));

        // The other screen still shows the guest's ready icon; the server refuses a second sign.
        tab(other, "news").getView().findViewById(R.id.sign_bg).performClick();
        TestBackend.waitUntil(() -> other.getSupportFragmentManager().findFragmentByTag("sign_tip") != null);
        assertEquals("每天签到一次可得20金币，次日零点后可再次签到", dialogText(other, "sign_tip", android.R.id.message));

        red.performClick();
        TestBackend.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("redpack_tip") != null);
        // Lets the red packet dialog bind its content before the texts are read.
        idle(10);
        assertEquals("每个账号每天可拆一个红包", dialogText(main, "redpack_tip", R.id.redp_rule));
        assertTrue(dialogText(main, "redpack_tip", R.id.redp_result).startsWith("恭喜获得"));
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("redpack_tip");
        // The dialog's button starts WebViewActivity with a share URL that carries a refer
        // parameter.
        dialog.getDialog().findViewById(R.id.redp_button).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("wb.url").contains("/share.html?refer="));
    }

    static String dialogText(MainActivity main, String tag, int id) {
        // Idles 10 ms so that a dialog shown just before has its views; it throws if no fragment
        // has the tag or if the view is not a TextView.
        idle(10);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }
}
