package com.jalnotra.news.api.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicsMapperTest {

    @Test
    public void keepsTheServerOrder() throws Exception {
        TopicsResponse response = new TopicsResponse();
        assertTrue(TopicsMapper.toTopics(response).isEmpty());

        response.setData(new JSONArray("[\"sports\",\"local\",\"video\"]"));
        assertEquals(Arrays.asList("sports", "local", "video"), TopicsMapper.toTopics(response));
    }
}
