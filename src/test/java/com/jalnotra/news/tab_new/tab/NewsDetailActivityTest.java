/*
 * Checks the read rewards and sharing of NewsDetailDocActivity, opened with the intent Reading
 * builds from a real feed item. RxJava's computation scheduler is replaced by a TestScheduler, so
 * the app's timed work advances only when the test moves the clock, while io work runs at once on
 * the calling thread through trampoline. tearDown resets the plugins so that other tests get the
 * real schedulers. The open, finish, callback, end and share reports are read back from the server
 * with Reading.requests.
 */
package com.jalnotra.news.tab_new.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.jalnotra.news.R;
import com.jalnotra.news.TestBackend;
import com.jalnotra.news.tab_new.tab.detail.doc.NewsDetailDocActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** Read rewards and sharing, common to every detail screen (shown on the doc article). */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    /**
     * Returned for every computation scheduler the app asks for; its time moves only through
     * advanceTimeBy in tick and in the reward wait.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.restart(); // fresh rewards and request log: other tests read articles too
        // Set before any activity is built, so work the activity schedules during setup already
        // runs on clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private ActivityController<NewsDetailDocActivity> openDoc(String id) {
        // setup() takes the screen through create, start and resume before it is returned.
        return Robolectric.buildActivity(NewsDetailDocActivity.class,
                Reading.open(NewsDetailDocActivity.class, Reading.item("recommend", id), null)).setup();
    }

    @Test
    public void readingEarnsTheOpenAwardThenTheReadRewardAndReportsTheEnd() throws Exception {
        Reading.login("13800000002", "654321");
        ActivityController<NewsDetailDocActivity> controller = openDoc("n104");
        NewsDetailDocActivity activity = controller.get();
        View decor = activity.getWindow().getDecorView();
        TestBackend.waitUntil(() -> Reading.text(decor, "+10") != null); // news/operate/open award

        // One touched interval, three untouched ones, then two touched: at 5 s a tick, the three
        // touched intervals add up to the 15 s limit, and the untouched 15 s add nothing.
        tick(activity, true);
        for (int i = 0; i < 3; i++) tick(activity, false);
        Thread.sleep(500); // time for a report to reach the stand-in
        assertTrue(Reading.requests("news/operate/finish").isEmpty()); // untouched intervals don't count
        for (int i = 0; i < 2; i++) tick(activity, true);               // global/config limit: 15 s
        TestBackend.waitUntil(() -> !Reading.requests("news/operate/finish").isEmpty());
        TestBackend.waitUntil(() -> {
            // Each poll moves the clock one more second until the reward text shows.
            clock.advanceTimeBy(1, TimeUnit.SECONDS); // the returned "second" before the callback
            return Reading.text(decor, "+5") != null;
        });
        assertEquals(1, Reading.requests("newsgt/reward/callback").size());

        // Pausing the screen sends news/operate/end with the article id and its read time.
        controller.pause();
        TestBackend.waitUntil(() -> !Reading.requests("news/operate/end").isEmpty());
        String end = Reading.requests("news/operate/end").get(0);
        assertTrue(end.contains("\"newsid\":\"n104\"") && end.contains("\"readtime\""));

        // a second away from the screen is not reading time (the app reads the wall clock)
        Thread.sleep(1000);
        // Resuming and pausing at once, after a second spent away, must report zero read time.
        controller.resume().pause();
        TestBackend.waitUntil(() -> Reading.requests("news/operate/end").size() == 2);
        assertTrue(Reading.requests("news/operate/end").get(1).contains("\"readtime\":0,"));
    }

    private void tick(NewsDetailDocActivity activity, boolean touched) {
        // An optional touch, then 5 s of the test clock, then the main-looper work due now, so
        // results posted to the main thread are applied before the next tick.
        if (touched) {
            long now = SystemClock.uptimeMillis();
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        }
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareSheetHandsTheArticleToWeChatAndReportsTheShare() {
        // Only these packages are installed in the shadow package manager, and they shape the
        // share sheet's list of apps.
        Reading.install("com.sina.weibo", "com.tencent.mm");
        NewsDetailDocActivity activity = openDoc("n102").get();
        TestBackend.waitUntil(() -> activity.findViewById(R.id.newsdetaildoc_title) != null);

        shadowOf(activity).clickMenuItem(R.id.action_share);
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView apps = sheet.findViewById(R.id.share_rv);
        TestBackend.waitUntil(() -> apps.getChildCount() == 3); // Weibo, WeChat, Moments; no QQ
        assertTrue(Reading.text(apps, "朋友圈") != null);

        // Child 1 is the WeChat entry: the ACTION_SEND intent targets its package and carries the
        // article text, and the share report names it as the target app.
        apps.getChildAt(1).findViewById(R.id.share_icon).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("社区图书角"));
        TestBackend.waitUntil(() -> !Reading.requests("news/operate/share").isEmpty());
        assertTrue(Reading.requests("news/operate/share").get(0).contains("\"targetapp\":\"com.tencent.mm\""));
    }
}
