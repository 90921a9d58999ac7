/*
 * Drives the whole app inside one Robolectric test, from the launch intent to a rendered home
 * screen. start() runs a loop that, on each pass, answers any new permission request, leaves the
 * guide if it is showing, opens whatever activity the current one asked for, and then lets 20 ms
 * pass. Two fields carry state between passes: current holds the foreground controller and is
 * replaced only by open, and answered makes each permission request get one reply. feedShown ends
 * the loop. collectTexts and the bitmap drawing only report what is on screen afterwards.
 */
package com.jalnotra.news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotra.news.aaa_enter.guide.GuidePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (not a test: surefire's default includes skip this name). It does the host's
 * part and no more: starts the backend stand-in, launches the app from its launcher activity as
 * Android does, answers the permission request as the user would, brings up each activity the app
 * starts (on a first run it pages through the guide and taps its button, as the user would) and
 * lets time pass until the home screen shows its tabs and first feed; then prints the activity and
 * its visible texts and writes target/screenshots/home.png.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Controller of the activity treated as foreground; every helper reads it, so open must run
     * once before the loop starts.
     */
    private ActivityController<? extends Activity> current;
    /**
     * getLastRequestedPermission keeps returning the same object, so an identity check here stops
     * one request from being answered on every pass.
     */
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void start() throws Exception {
        // Runs before anything resolves the launch intent, so the app reads the server properties
        // this sets.
        TestBackend.start();
        System.out.println("Backend stand-in: " + System.getProperty("news.server"));

        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // The intent a launcher tap sends, so the first screen is whichever activity the manifest
        // marks as the launcher.
        Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
        open(launch);

        // A one-minute wall-clock budget: the loop stops at home or at this deadline, and the
        // assertion at the end tells which.
        long end = System.currentTimeMillis() + 60000;
        boolean home = false;
        while (!home && System.currentTimeMillis() < end) {
            grantRequestedPermissions();
            // Checked on every pass, because the guide appears only on a first run and may come up
            // at any iteration.
            if (current.get() instanceof GuidePageActivity) {
                leaveGuide((GuidePageActivity) current.get());
            }
            // Each read removes one intent from the queue, so at most one activity opens per pass
            // and any others wait for later passes.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                open(next);
            }
            letTimePass(20);
            // Both conditions are needed, because the main activity shows before its feed arrives
            // from the server.
            home = current.get() instanceof MainActivity && feedShown(current.get().getWindow().getDecorView());
        }
        letTimePass(1000); // the feed's images

        Activity shown = current.get();
        View root = shown.getWindow().getDecorView();
        System.out.println("Activity shown: " + shown.getClass().getName());
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Visible texts: " + texts);
        File png = new File("target/screenshots/home.png");
        png.getParentFile().mkdirs();
        // Sized from the decor view's laid-out size; draw then paints the whole window into the
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        // Asserted last, so the texts and the screenshot are still written when home never showed.
        assertTrue("the home screen with its first feed did not show within a minute", home);
    }

    /** Real time passes, and the app's clock with it. */
    private static void letTimePass(long millis) throws InterruptedException {
        // Works in 20 ms slices, so 20 runs once and 1000 runs 50 times; a value that is not a
        // multiple of 20 rounds up, e.g. 30 gives two slices.
        for (long t = 0; t < millis; t += 20) {
            Thread.sleep(20);
            // Moving the looper clock by the same slice keeps the app's delayed tasks in step with
            // the real time the network threads use.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Starts the activity an intent names, as the system would, and stops the one before it. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        // An intent without a component, such as a link for a browser, cannot be built into an
        // activity here, so it is logged and skipped.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            System.out.println("Not an app screen: " + intent);
            return;
        }
        // Class.forName throws when the name is not on the test classpath, and that exception ends
        // start().
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> previous = current;
        // setup takes the new activity through create, start and resume; only after that is the
        // previous one paused and stopped.
        current = Robolectric.buildActivity(cls, intent).setup();
        if (previous != null) {
            previous.pause().stop();
            // Only an activity that called finish is destroyed; any other stays stopped, as on a
            // back stack.
            if (previous.get().isFinishing()) {
                previous.destroy();
            }
        }
        System.out.println("Started " + name);
    }

    /** What a user does on the first run's guide: pages to the end and taps its button. */
    private static void leaveGuide(GuidePageActivity guide) {
        // Goes straight to the last page, count minus one: three pages give index 2.
        ViewPager pager = guide.findViewById(R.id.guide_page);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // Runs the posted page-change work so the last page's button is laid out before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View button = guide.findViewById(R.id.guide_btn);
        // Clicked only when shown; otherwise the guide stays open and the next pass tries again.
        if (button != null && button.isShown()) {
            button.performClick();
        }
    }

    /** The user's answer to the system permission dialog: allow. */
    private void grantRequestedPermissions() {
        ShadowActivity shadow = shadowOf(current.get());
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        // Grants the permissions on the application first, so later permission checks pass, then
        // delivers the callback the system dialog would send.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array holds only zeros, and zero is PackageManager.PERMISSION_GRANTED, so
        // every permission reads as granted.
        int[] results = new int[request.requestedPermissions.length];
        current.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Depth-first search of the view tree that returns true at the first shown RecyclerView whose
     * adapter has at least one item.
     */
    private static boolean feedShown(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            if (adapter != null && adapter.getItemCount() > 0) {
                return true;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (feedShown(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are left out, and the texts are collected in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
