/*
 * Exercises the launch screen. It asks for two permissions, loads an ad from BackendServer behind
 * a skip ring, and after a countdown starts the guide or, once the guide has run, the main screen.
 * Tests launch it with the package's launcher intent, move time with the main looper's idleFor,
 * and read which activity it asked for from the application's queue of started activities.
 * TestBackend.stop and restart make the ad request fail.
 */
package com.jalnotra.news.aaa_enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotra.news.MainActivity;
import com.jalnotra.news.R;
import com.jalnotra.news.TestBackend;
import com.jalnotra.news.aaa_enter.guide.GuidePageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /**
     * The launcher intent makes the activity receive what a launcher tap would deliver.
     */
    private SplashActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /**
     * Moves the looper clock without real waiting, so delayed tasks fire at exact points.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Returns null when nothing was started since the last read; each read removes the entry.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void asksPermissionsThenShowsTheAdWhoseImageOpensItsLinkAndRingSkips() {
        SplashActivity splash = launch();
        // The request SplashActivity made during setup, which the test answers by hand.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(request.requestedPermissions));
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int[2] is two zeros, which is PERMISSION_GRANTED for both permissions.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[2]);
        shadowOf(app).clearNextStartedActivities(); // the system's permission screen

        final View ring = splash.findViewById(R.id.banner_canceljump);
        // The ring shows only once the ad reply has arrived from the server on a network thread.
        TestBackend.waitUntil(() -> ring.getVisibility() == View.VISIBLE);
        ImageView banner = splash.findViewById(R.id.banner);
        assertNotNull(banner.getDrawable());

        banner.performClick();
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // Only the path is checked, because the host is the loopback address chosen at run time.
        assertEquals("/web/n107.html", link.getData().getPath());

        // One second in, the countdown has not run out, so nothing else has started; the ring
        // click then ends it early and finishes the splash.
        idleFor(1000);
        assertNull(shadowOf(app).getNextStartedActivity());
        ring.performClick();
        assertEquals(GuidePageActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedAdRequestRunsAnInvisibleTwoSecondCountdown() {
        // Granted before launch, so no permission request is made and the ad request starts during
        // setup.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        TestBackend.stop();
        try {
            SplashActivity splash = launch();
            final View ring = splash.findViewById(R.id.banner_canceljump);
            // The click listener is set once the failed request has been handled, and the ring
            // stays invisible.
            TestBackend.waitUntil(ring::hasOnClickListeners);
            assertEquals(View.INVISIBLE, ring.getVisibility());
            assertNull(((ImageView) splash.findViewById(R.id.banner)).getDrawable());

            // 1900 ms and then 200 ms bracket the two-second countdown: nothing has started at 1.9
            // s, and the guide has started by 2.1 s.
            idleFor(1900);
            assertNull(shadowOf(app).getNextStartedActivity());
            idleFor(200);
            assertEquals(GuidePageActivity.class.getName(), nextStarted());
        } finally {
            // Inside finally, so a failed assertion still brings the server back for later tests
            // in the JVM.
            TestBackend.restart();
        }
    }

    @Test
    public void guideShowsOnTheFirstRunOnlyAndItsLastPageOpensHome() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = launch();
        final View ring = splash.findViewById(R.id.banner_canceljump);
        TestBackend.waitUntil(() -> ring.getVisibility() == View.VISIBLE);
        idleFor(3000); // the ad's time
        Intent toGuide = shadowOf(app).getNextStartedActivity();
        assertEquals(GuidePageActivity.class.getName(), toGuide.getComponent().getClassName());

        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, toGuide).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_page);
        // Three pages; the middle one, index 1, holds test1 and test2.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking test1 copies test2's text to the clipboard.
        guide.findViewById(R.id.test1).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(((TextView) guide.findViewById(R.id.test2)).getText().toString(), clipboard.getText().toString());
        // Empties the queue, so the next read sees only what the guide button starts.
        shadowOf(app).clearNextStartedActivities();

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.guide_btn).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(guide.isFinishing());

        // A second launch in the same test: the guide has already run, so skipping now opens the
        // main screen.
        splash = launch();
        final View nextRing = splash.findViewById(R.id.banner_canceljump);
        TestBackend.waitUntil(() -> nextRing.getVisibility() == View.VISIBLE);
        nextRing.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted());
    }
}
