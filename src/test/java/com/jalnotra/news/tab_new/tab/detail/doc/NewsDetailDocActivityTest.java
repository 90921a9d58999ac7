/*
 * Opens NewsDetailDocActivity for a real recommend feed item and checks the article: its header
 * texts, body, related list and inline images, then the image viewer's controls, save and close.
 * The related row's intent is read from the activity's shadow, while the image tap's intent is
 * read from the application's shadow and then used to build NewsDetailDocImgActivity.
 */
package com.jalnotra.news.tab_new.tab.detail.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.TestBackend;
import com.jalnotra.news.model2.NewsItem;
import com.jalnotra.news.tab_new.tab.Reading;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailDocActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void articleShowsBodyImagesAndRelated() {
        NewsItem item = Reading.item("recommend", "n103");
        final NewsDetailDocActivity activity = Robolectric.buildActivity(NewsDetailDocActivity.class,
                Reading.open(NewsDetailDocActivity.class, item, null)).setup().get();
        // The title view exists only after the article has loaded asynchronously.
        TestBackend.waitUntil(() -> activity.findViewById(R.id.newsdetaildoc_title) != null);

        assertEquals("春季花展开幕，三大展区各有看点", text(activity, R.id.newsdetaildoc_title));
        assertEquals("城市生活", text(activity, R.id.newsdetaildoc_source));
        // Only the shape of the time is checked, two-digit month-day and hour:minute, because the
        // value depends on the data.
        assertTrue(text(activity, R.id.newsdetaildoc_time).matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        TextView content = activity.findViewById(R.id.newsdetaildoc_content);
        assertTrue(content.getText().toString().startsWith("本届花展设郁金香"));

        RecyclerView related = activity.findViewById(R.id.nd_rl_rv);
        TestBackend.waitUntil(() -> related.getChildCount() > 0);
        related.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailDocActivity.class.getName(), next.getComponent().getClassName());
        // The first related row carries detail.pos 2; 0 is the fallback when the extra is absent.
        assertEquals(2, next.getIntExtra("detail.pos", 0));

        Spanned body = (Spanned) content.getText();
        ClickableSpan[] images = body.getSpans(0, body.length(), ClickableSpan.class);
        // Each inline image is one ClickableSpan in the body, and the first opens the viewer with
        // its image URL in "data".
        assertEquals(2, images.length);
        images[0].onClick(content);
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(viewer.getStringExtra("data").endsWith("/img/n103-a.png"));

        NewsDetailDocImgActivity image = Robolectric.buildActivity(NewsDetailDocImgActivity.class, viewer).setup().get();
        View close = image.findViewById(R.id.close);
        View download = image.findViewById(R.id.download);
        // The two taps are checked on different controls: after the first, download is visible;
        // after the second, close is INVISIBLE.
        image.findViewById(R.id.img).performClick();
        assertEquals(View.VISIBLE, download.getVisibility());
        image.findViewById(R.id.img).performClick();
        assertEquals(View.INVISIBLE, close.getVisibility());
        download.performClick();
        TestBackend.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(image.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // Clearing the toast record makes sure the next assertion sees a toast from the second
        // download, not the one left by the first.
        ShadowToast.reset();
        download.performClick();
        assertEquals(image.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        close.performClick();
        assertTrue(image.isFinishing());
    }

    private static String text(NewsDetailDocActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
