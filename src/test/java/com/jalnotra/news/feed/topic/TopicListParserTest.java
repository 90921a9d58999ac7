package com.jalnotra.news.feed.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnotra.news.model2.NewsItem;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicListParserTest {

    @Test
    public void parsesItemsUnderTheTopicAndNeverGivesNull() throws Exception {
        TopicListResponse response = new TopicListResponse();
        assertTrue(TopicListParser.parseList(response, "video").isEmpty());

        response.setData(new JSONArray("[{\"imgtype\":3,\"type\":5,\"contentid\":\"v1\"},"
                + "{\"imgtype\":3,\"type\":0,\"contentid\":\"unknown\"}]"));
        List<NewsItem> items = TopicListParser.parseList(response, "video");
        assertEquals(1, items.size());
        assertEquals("v1", items.get(0).getTitle());
        assertEquals("video", items.get(0).getLink());
        assertEquals(4, items.get(0).getViewCount());
    }
}
