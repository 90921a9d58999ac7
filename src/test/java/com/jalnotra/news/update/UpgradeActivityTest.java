/*
 * Tests the upgrade screen through Bugly's Beta. The test hands Beta an upgrade strategy directly,
 * waits for the app's listener to start UpgradeActivity, and builds that activity from the
 * captured intent. It checks the version, size, time and notes shown, the confirmation dialog
 * before downloading, and the failure toast that resets the start button. Finally it checks that a
 * forced strategy hides the cancel button.
 */
package com.jalnotra.news.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.TestBackend;
import com.tencent.bugly.beta.Beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpgradeActivityTest {

    /** Hands Bugly a strategy as its upgrade check would; the app's UpgradeListener opens the screen. */
    private UpgradeActivity receive(int upgradeType) {
        Application app = RuntimeEnvironment.getApplication();
        // The upgrade type is the only argument that varies: receive(1) keeps cancel visible and
        // receive(2) hides it. The 5242880 here is 5 × 1048576, which the screen shows as 5.00mb.
        Beta.onUpgradeReceived("新版本", upgradeType, "修复问题", 1500000000000L, 0, 2, "2.0",
                System.getProperty("news.server") + "/img/upgrade.png", 5242880L, "", "", 1, 1, 0L, "",
                true, false, 0, "", 0L);
        // The listener starts the activity after a delay, so the test polls for the next started
        // intent instead of reading it at once.
        TestBackend.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(UpgradeActivity.class, next).setup().get();
    }

    @Test
    public void strategyOpensUpgradeThatAsksBeforeDownloadingOnMobileData() {
        TestBackend.start();
        // Bugly names the process from /proc/<pid>, which Robolectric has not: init it for this one.
        Beta.initProcessName = String.valueOf(Process.myPid());
        // Bugly's download notification needs androidx.core, which this build does not carry.
        Beta.enableNotification = false;
        Beta.init(RuntimeEnvironment.getApplication(), false);

        final UpgradeActivity activity = receive(1);
        assertEquals("版本：2.0", text(activity, R.id.upgrade_version));
        assertEquals("大小：5.00mb", text(activity, R.id.upgrade_size));
        assertTrue(text(activity, R.id.upgrade_time).startsWith("更新时间：2017-07-"));
        assertEquals("修复问题", text(activity, R.id.upgrade_content));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.upgrade_cancel).getVisibility());

        activity.findViewById(R.id.upgrade_start).performClick();
        // The latest dialog is the confirmation raised by the start button; the cast expects a
        // support-library AlertDialog.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Bugly's downloader takes https links only, so the stand-in's plain link fails: the
        // screen reports it and offers the start again.
        TestBackend.waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("开始下载", text(activity, R.id.upgrade_start));

        activity.findViewById(R.id.upgrade_cancel).performClick();
        assertTrue(activity.isFinishing());

        // A second strategy of type 2 opens a new screen, and as a forced upgrade it must offer no
        // cancel button.
        UpgradeActivity forced = receive(2);
        assertEquals(View.GONE, forced.findViewById(R.id.upgrade_cancel).getVisibility());
    }

    private static String text(UpgradeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
