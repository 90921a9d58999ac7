/*
 * Drives MyReceiver with the broadcast a tapped push notification sends, and checks which screen
 * it starts. When the app is not running, the receiver starts the splash with isJump set. The test
 * then walks splash, guide and home, and home opens the queued news detail. With home in front,
 * the detail matching newstype opens at once, and msgtype 2 only reopens the splash.
 */
package com.jalnotra.news.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.jalnotra.news.MainActivity;
import com.jalnotra.news.R;
import com.jalnotra.news.TestBackend;
import com.jalnotra.news.aaa_enter.SplashActivity;
import com.jalnotra.news.aaa_enter.guide.GuidePageActivity;
import com.jalnotra.news.model2.NewsItem;
import com.jalnotra.news.tab_new.tab.detail.doc.NewsDetailDocActivity;
import com.jalnotra.news.tab_new.tab.na.photo.NewsDetailPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestBackend.start();
        // Both permissions are granted up front so the screens in the launch chain already hold
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        MyReceiver.setForeground(false); // a fresh process: an earlier test's home screen is gone
    }

    /** What the push stand-in broadcasts when the user taps a notification. */
    private Intent tapNotification(String extra) {
        // The intent is aimed at this app's package and carries the notification payload as a JSON
        // string under the extra key.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extra);
        app.sendBroadcast(opened);
        // Idling the main looper runs the receiver before the started activity is read; without it
        // nothing would have been started yet.
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the next started activity also removes it from the shadow's queue, so each call
        // sees only what this tap started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void newsPushOpensTheDetailFromHomeOrThroughTheSplash() {
        // app not running: the splash goes straight on, and home opens the queued news
        Intent splashIntent = tapNotification("{\"msgtype\":\"1\",\"newsid\":\"n101\",\"newstype\":\"1\"}");
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        assertTrue(splashIntent.getBooleanExtra("isJump", false));
        Robolectric.buildActivity(SplashActivity.class, splashIntent).setup();
        Intent guideIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(GuidePageActivity.class.getName(), guideIntent.getComponent().getClassName());
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, guideIntent).setup().get();
        ((ViewPager) guide.findViewById(R.id.guide_page)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.guide_btn).performClick();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();

        final SharedPreferences push = app.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        // The started detail is read only once the alias is stored in the jpush preferences, and
        // the test polls for that rather than idling once.
        TestBackend.waitUntil(() -> push.getString("alias", null) != null); // the registration's alias
        Intent doc = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailDocActivity.class.getName(), doc.getComponent().getClassName());
        // The detail screen receives the news as a Serializable NewsItem under detail.data, and
        // its content id is the newsid from the payload.
        assertEquals("n101", ((NewsItem) doc.getSerializableExtra("detail.data")).getContentId());

        // app in front: the detail for the newstype opens at once
        Intent photo = tapNotification("{\"msgtype\":\"1\",\"newsid\":\"n201\",\"newstype\":\"2\"}");
        // newstype 2 leads to the photo detail, where newstype 1 above led to the doc detail.
        assertEquals(NewsDetailPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("n201", ((NewsItem) photo.getSerializableExtra("detail.data")).getContentId());

        // msgtype 2 just opens the app
        Intent open = tapNotification("{\"msgtype\":\"2\"}");
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        // The default here is true, so the check passes only if isJump is present and set to
        // false.
        assertFalse(open.getBooleanExtra("isJump", true));
        // The home screen is taken through pause, stop and destroy once the checks are done.
        home.pause().stop().destroy();
    }
}
