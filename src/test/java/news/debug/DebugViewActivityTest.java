/*
 * Tests the debug entry points under Robolectric. The first test taps the splash screen's debug
 * entry and expects the debug screen to delete a file placed in the image cache and to open
 * article 136938. That article stays empty, so its share must show the error toast. The second
 * test opens the debug comments list under a fixed time zone and checks the thread texts, a
 * formatted time, and that a reply sits inside a FloorView.
 */
package news.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.jalnotra.news.R;
import com.jalnotra.news.TestBackend;
import com.jalnotra.news.aaa_enter.SplashActivity;
import com.jalnotra.news.model2.NewsItem;
import com.jalnotra.news.tab_new.tab.Reading;
import com.jalnotra.news.tab_new.tab.detail.doc.NewsDetailDocActivity;
import com.jalnotra.news.util.FileCacheUtil;
import com.jalnotra.news.widget.floorview.FloorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.TimeZone;

import news.debug.comments.CommentsActivity;

@RunWith(RobolectricTestRunner.class)
public class DebugViewActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void splashDebugEntryClearsImagesAndOpensAnArticleThatCannotBeSharedUnloaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.debug_enter1).performClick();
        Intent debug;
        // The splash screen may start other activities first, so started intents are taken one by
        // one until the debug screen's appears.
        do {
            debug = shadowOf(app).getNextStartedActivity();
        } while (!DebugViewActivity.class.getName().equals(debug.getComponent().getClassName()));
        // The file is created after the debug intent is captured but before the debug screen is
        // built, so the deletion checked below comes from that screen's startup.
        File cached = new File(FileCacheUtil.getImageCacheDir(app), "old.png");
        assertTrue(cached.getParentFile().exists() || cached.getParentFile().mkdirs());
        assertTrue(cached.createNewFile());

        DebugViewActivity screen = Robolectric.buildActivity(DebugViewActivity.class, debug).setup().get();
        assertFalse(cached.exists());
        screen.findViewById(R.id.debug_test_btn1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDetailDocActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("136938", ((NewsItem) detail.getSerializableExtra("detail.data")).getContentId());

        // the stand-in has no such article: the detail stays empty, and its share says so
        NewsDetailDocActivity article = Robolectric.buildActivity(NewsDetailDocActivity.class, detail).setup().get();
        // Waits for both the article request and a first toast, so the share tap below runs only
        // after the empty load has been reported.
        TestBackend.waitUntil(() -> !Reading.requests("docnews/136938").isEmpty() && ShadowToast.shownToastCount() > 0);
        shadowOf(article).clickMenuItem(R.id.action_share);
        assertEquals(article.getString(R.string.error_share), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentsListShowsThreadsWithTheirReplyFloors() {
        // Changes the JVM's default zone so the comment time is formatted in that zone; otherwise
        // the expected text would depend on the machine running the test.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class).setup().get();
        android.view.View screen = activity.getWindow().getDecorView();
        TestBackend.waitUntil(() -> Reading.text(screen, "调试评论二楼回复。") != null);

        assertNotNull(Reading.text(screen, "调试评论一楼。"));
        assertNotNull(Reading.text(screen, "调试评论三楼。"));
        assertNotNull(Reading.text(screen, "2019-02-28 16:46:40")); // posted 00:46 UTC, in the afternoon there
        // Walks up from the reply's text view until a FloorView ancestor is found; if there is
        // none, the walk reaches a null parent and the test fails.
        android.view.ViewParent floor = Reading.text(screen, "调试评论二楼回复。").getParent();
        while (!(floor instanceof FloorView)) floor = floor.getParent();
    }
}
