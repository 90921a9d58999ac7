/*
 * Goes through the settings screen as a guest: the collection row, the hidden password row,
 * clearing the image cache, the common questions page and the about screen. The cache is emptied
 * and then filled with one file of known size before settings is built, so the size shown on
 * opening is exact. The about screen checks the version label, a toast that appears only on the
 * tenth tap of it, and a button that opens another app's launcher screen only once the package
 * manager can resolve it.
 */
package com.jalnotra.news.tab_account;

import static com.jalnotra.news.tab_account.AccountTabTest.openAccountTab;
import static com.jalnotra.news.tab_account.AccountTabTest.tap;
import static com.jalnotra.news.tab_account.AccountTabTest.target;
import static com.jalnotra.news.tab_account.AccountTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.jalnotra.news.MainActivity;
import com.jalnotra.news.R;
import com.jalnotra.news.TestBackend;
import com.jalnotra.news.util.FileCacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before public void setUp() {
        TestBackend.start();
    }

    @Test public void guestSettingsCollectionCacheFaqAndAbout() throws Exception {
        MainActivity main = openAccountTab();
        // The settings intent is taken before the cache is touched, since building the activity
        // later must see the file written below.
        Intent intent = tap(main, R.id.click_settings);
        String cache = FileCacheUtil.getImageCacheDir(main);
        // Emptying the cache first means the size shown is just the file written next.
        FileCacheUtil.deletePath(cache, false);
        try (RandomAccessFile f = new RandomAccessFile(new File(cache, "cached.img"), "rw")) {
            // 3 * 1024 * 1024 / 2 = 1572864 bytes, which is 1.5 × 1024 × 1024 and so is shown as
            // "1.50mb".
            f.setLength(3 * 1024 * 1024 / 2);
        }
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();

        settings.findViewById(R.id.my_collection).performClick();
        assertEquals(settings.getString(R.string.func_wait), ShadowToast.getTextOfLatestToast());
        // The change-password row stays hidden while no user is signed in.
        assertEquals(View.GONE, settings.findViewById(R.id.change_pwd).getVisibility());

        assertEquals("清除缓存 (1.50mb)", text(settings, R.id.clear_cache_size));
        settings.findViewById(R.id.clear_cache).performClick();
        assertEquals("已清除缓存 1.50mb", ShadowToast.getTextOfLatestToast());
        // After clearing, the label is refreshed in place to 0.00mb.
        assertEquals("清除缓存 (0.00mb)", text(settings, R.id.clear_cache_size));
        settings.findViewById(R.id.clear_cache).performClick();
        // A second clear finds nothing to remove and toasts clear_nothing instead of a size.
        assertEquals(settings.getString(R.string.clear_nothing), ShadowToast.getTextOfLatestToast());

        assertEquals(CommonQuestionActivity.class.getName(), target(tap(settings, R.id.common_question)));
        Intent about = tap(settings, R.id.about_us);
        assertEquals(AboutUsActivity.class.getName(), target(about));

        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        // The label is the installed package's versionName with a "v" in front.
        assertEquals("v" + version, text(aboutUs, R.id.aboutus_vername));
        // Three seconds of main-looper time pass so that pending delayed work has run before the
        // toast record is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowToast.reset();
        // Nine taps must give no toast; only the tenth does, so the count is exact.
        for (int i = 0; i < 9; i++) {
            aboutUs.findViewById(R.id.aboutus_vername).performClick();
        }
        assertNull(ShadowToast.getLatestToast());
        aboutUs.findViewById(R.id.aboutus_vername).performClick();
        assertEquals("ELDELIA", ShadowToast.getTextOfLatestToast());

        // WeChat is not installed: nothing opens; once installed, its launcher opens
        assertNull(tap(aboutUs, R.id.aboutus_open_wechat));
        ResolveInfo wechat = new ResolveInfo();
        wechat.activityInfo = new ActivityInfo();
        wechat.activityInfo.packageName = "com.tencent.mm";
        wechat.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        // The registered intent matches the one the button builds: a main launcher intent set to
        // that package, so it resolves to the given activity.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), wechat);
        assertEquals("com.tencent.mm.ui.LauncherUI", target(tap(aboutUs, R.id.aboutus_open_wechat)));
    }
}
