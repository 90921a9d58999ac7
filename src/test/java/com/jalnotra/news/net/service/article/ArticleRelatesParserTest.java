package com.jalnotra.news.net.service.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnotra.news.model2.NewsItem;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleRelatesParserTest {

    @Test
    public void parsesMixrelatesAndNeverGivesNull() throws Exception {
        assertTrue(ArticleRelatesParser.parseRelates(null).isEmpty());

        List<NewsItem> items = ArticleRelatesParser.parseRelates(new JSONArray(
                "[{\"imgtype\":2,\"type\":2,\"contentid\":\"p1\",\"title\":\"Album\"},"
                + "{\"imgtype\":99,\"type\":2,\"contentid\":\"unknown\"}]"));
        assertEquals(1, items.size());
        assertEquals("p1", items.get(0).getTitle());
        assertEquals("Album", items.get(0).getSource());
        assertEquals(2, items.get(0).getViewCount());
    }
}
