/*
 * Checks ChannelMapper.toChannels, which turns a ChannelResponse's JSON array of footer entries
 * into NewsChannel objects whose topics become RankedItem entries. A response without data maps to
 * an empty list, and an entry without topics maps to a channel with no items. The item list keeps
 * the input order, while compareTo orders items by position.
 */
package com.jalnotra.news.api.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnotra.news.model.NewsChannel;
import com.jalnotra.news.model.RankedItem;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelMapperTest {

    @Test
    public void mapsChannelsWithTheirTopics() throws Exception {
        ChannelResponse response = new ChannelResponse();
        // Before setData the response holds no array, and the mapper returns an empty list rather
        // than failing.
        assertTrue(ChannelMapper.toChannels(response).isEmpty());

        response.setData(new JSONArray("[{\"footerid\":\"news\",\"title\":\"News\",\"imgsrc\":\"http://i/n.png\",\"topics\":["
                + "{\"topicid\":\"local\",\"title\":\"Local\",\"id\":\"local\",\"label\":\"native\",\"listurl\":\"news/list/local\","
                + "\"category\":\"c\",\"editable\":1,\"selected\":1,\"position\":2},"
                + "{\"topicid\":\"web\",\"title\":\"Web\",\"id\":\"web\",\"label\":\"webview\",\"linkurl\":\"http://w\",\"selected\":0,\"position\":1}]},"
                + "{\"footerid\":\"mycenter\",\"title\":\"Me\"}]"));
        List<NewsChannel> channels = ChannelMapper.toChannels(response);

        assertEquals(2, channels.size());
        NewsChannel news = channels.get(0);
        assertEquals("news", news.getKey());
        // Key and id both come from footerid.
        assertEquals("news", news.getId());
        assertEquals("News", news.getTitle());
        assertEquals("http://i/n.png", news.getIconUrl());
        RankedItem local = news.getItems().get(0);
        assertEquals("local", local.getName());
        assertEquals("Local", local.getTitle());
        assertEquals("native", local.getLabel());
        assertEquals("news/list/local", local.getListUrl());
        // editable and selected arrive as 1 or 0 and map to true or false; a missing editable also
        // gives false.
        assertTrue(local.isEditable());
        assertTrue(local.isSelected());
        RankedItem web = news.getItems().get(1);
        assertEquals("http://w", web.getWebUrl());
        assertFalse(web.isEditable());
        assertFalse(web.isSelected());
        // web has position 1 and local has position 2, so web compares lower even though local
        // comes first in the list.
        assertTrue(web.compareTo(local) < 0);
        assertTrue(channels.get(1).getItems().isEmpty());
    }
}
