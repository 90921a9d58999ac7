/*
 * Checks NewsListParser.parseList on a JsonResult whose items carry their payload as a JSON string
 * under data. An item with no type still yields its id and images, and an empty image entry does
 * not stop the list.
 */
package com.jalnotra.news.feed.api.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnotra.news.model2.NewsItem;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsListParserTest {

    @Test
    public void itemsWithoutTypeOrImageUrlsAreStillListed() throws Exception {
        JsonResult result = new JsonResult();
        result.setData(new JSONObject("{\"items\":["
                + "{\"data\":\"{\\\"id\\\":\\\"u1\\\",\\\"images\\\":[\\\"http://i/1.png\\\"]}\"},"
                + "{\"type\":\"image\",\"data\":\"{\\\"id\\\":\\\"u2\\\",\\\"smallImageList\\\":[{},{\\\"imageUrl\\\":\\\"//i/2.png\\\"}]}\"},"
                + "{\"type\":\"video\",\"data\":\"{\\\"id\\\":\\\"u3\\\"}\"}]}"));

        List<NewsItem> items = NewsListParser.parseList(result, "local");

        assertEquals(3, items.size());
        assertEquals("u1", items.get(0).getContentId());
        assertEquals("http://i/1.png", items.get(0).getImages().get(0));
        // The protocol-relative "//i/2.png" gains "http:" in front; the empty first entry takes
        // index 0, so this URL sits at index 1.
        assertEquals("http://i/2.png", items.get(1).getImages().get(1));
        assertEquals("u3", items.get(2).getContentId());
        // The video item's data holds only an id, so its style comes from its type alone.
        assertEquals(3, items.get(2).getStyle());
    }
}
