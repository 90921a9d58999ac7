/*
 * Tests the web detail screen under Robolectric, with the test calling the page client's callbacks
 * itself. open() builds the activity and idles the main looper so that the first URL load and the
 * options menu exist before any check. One test covers a union article that loads through the
 * site's info page, the open report sent once the page finishes, and Back walking page history
 * before closing. The other checks that the share item stays hidden until the page passes a share
 * link through the app's scheme.
 */
package com.jalnotra.news.tab_new.tab.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.webkit.WebView;

import com.jalnotra.news.R;
import com.jalnotra.news.TestBackend;
import com.jalnotra.news.model2.NewsItem;
import com.jalnotra.news.net.http.ApiUrls;
import com.jalnotra.news.tab_new.tab.Reading;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/** The test plays the web engine's part through the shadowed system WebView's client. */
@RunWith(RobolectricTestRunner.class)
public class NewsWebDetailActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private static NewsWebDetailActivity open(NewsItem item, String origin) {
        NewsWebDetailActivity activity = Robolectric.buildActivity(NewsWebDetailActivity.class,
                Reading.open(NewsWebDetailActivity.class, item, origin)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static MenuItem share(NewsWebDetailActivity activity) {
        return shadowOf(activity).getOptionsMenu().findItem(R.id.action_share);
    }

    @Test
    public void unionArticleLoadsItsInfoPageStartsReadingAndBackWalksThePage() throws Exception {
        NewsItem item = Reading.unionItem("u201");
        NewsWebDetailActivity activity = open(item, "baidu");
        WebView page = Reading.page(activity.findViewById(R.id.container));
        // The expected address is the site's info page, with the item's detail URL passed as ref
        // after UTF-8 URL encoding.
        String url = ApiUrls.getSiteUrl() + "newsinfo.html?ref=" + URLEncoder.encode(item.getDetailUrl(), "UTF-8");
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertTrue(share(activity).isVisible());

        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        // Marking the page finished is what should trigger the read report; the request log is
        // polled until an open call that names u201 appears.
        TestBackend.waitUntil(() -> Reading.requests("news/operate/open").stream().anyMatch(r -> r.contains("u201")));

        // With history reported, the first Back should call goBack exactly once and keep the
        // screen; the second Back is expected to close it even though the shadow still reports
        // history.
        shadowOf(page).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareShowsOnlyOnceThePageHandsAShareLink() {
        NewsWebDetailActivity activity = open(Reading.item("special", "n107"), null);
        WebView page = Reading.page(activity.findViewById(R.id.container));
        assertFalse(share(activity).isVisible());

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "jalnotra://share?url=http%3A%2F%2Fx%2Fa.html&shareurl=http%3A%2F%2Fx%2Fs.html");

        assertTrue(share(activity).isVisible());
    }
}
