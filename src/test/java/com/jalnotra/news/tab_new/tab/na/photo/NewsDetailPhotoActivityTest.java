/*
 * Opens item n114 from the photos channel under Robolectric and waits until the pager exists and
 * holds three pages. It then checks the first caption and that captions start visible, and taps a
 * picture twice: the first tap should hide the captions on every page and the second should show
 * them again.
 */
package com.jalnotra.news.tab_new.tab.na.photo;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.TestBackend;
import com.jalnotra.news.tab_new.tab.Reading;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailPhotoActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void albumPagesShowCaptionsThatATapToggles() {
        NewsDetailPhotoActivity activity = Robolectric.buildActivity(NewsDetailPhotoActivity.class,
                Reading.open(NewsDetailPhotoActivity.class, Reading.item("photos", "n114"), null)).setup().get();
        TestBackend.waitUntil(() -> activity.findViewById(R.id.newsdetailphoto_vp) != null);
        ViewPager pager = activity.findViewById(R.id.newsdetailphoto_vp);
        // The pages are added some time after the activity is set up, so the count is polled
        // rather than asserted at once; three is the page count the test expects for n114.
        TestBackend.waitUntil(() -> pager.getChildCount() == 3);

        TextView first = pager.getChildAt(0).findViewById(R.id.newsdetailphoto_text);
        TextView last = pager.getChildAt(2).findViewById(R.id.newsdetailphoto_text);
        assertEquals("江边灯光", first.getText().toString());
        assertEquals(View.VISIBLE, last.getVisibility());

        // The tap is on the first page, yet the check also reads the last page's caption, so
        // caption visibility is expected to change across all pages together.
        pager.getChildAt(0).findViewById(R.id.newsdetailphoto_img).performClick();
        assertEquals(View.INVISIBLE, first.getVisibility());
        assertEquals(View.INVISIBLE, last.getVisibility());
        pager.getChildAt(0).findViewById(R.id.newsdetailphoto_img).performClick();
        assertEquals(View.VISIBLE, last.getVisibility());
    }
}
