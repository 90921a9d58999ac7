/*
 * Converts the layout array into NewsChannel objects, each carrying the RankedItem sub-tabs built
 * from its topics array, all in server order. Missing string fields become null through
 * JsonUtils.optStringOrNull. Missing integers become -1 through optIntOrMinusOne, which the flag
 * fields then read as false. The class and its helpers are static and hold no state, so they can
 * be called from any thread.
 */
package com.jalnotra.news.api.channel;

import com.jalnotra.news.model.NewsChannel;
import com.jalnotra.news.model.RankedItem;
import com.jalnotra.news.net.base.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ChannelMapper {
    /**
     * Keeps the server order. Null data gives an empty list; non-object entries are skipped.
     */
    public static List<NewsChannel> toChannels(ChannelResponse response) {
        List<NewsChannel> channels = new ArrayList<>();
        JSONArray data = response.getData();
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject gives null for an entry that is not an object, and the next check
                // skips it instead of throwing.
                JSONObject raw = data.optJSONObject(i);
                if (raw != null) {
                    channels.add(toChannel(raw));
                }
            }
        }
        return channels;
    }

    /**
     * "footerid" is the tab id: it is both the key (cache key, footerid of news/topic/sub) and
     * the id (event suffix, nav id).
     */
    private static NewsChannel toChannel(JSONObject raw) {
        NewsChannel channel = new NewsChannel();
        // The value is read once and set on both fields, so the key and the id of a channel always
        // agree.
        final String footerId = JsonUtils.optStringOrNull(raw, "footerid");
        channel.setKey(footerId);
        channel.setId(footerId);
        channel.setTitle(JsonUtils.optStringOrNull(raw, "title"));
        channel.setIconUrl(JsonUtils.optStringOrNull(raw, "imgsrc"));

        // A channel with no topics array still gets an empty, non-null item list.
        List<RankedItem> items = new ArrayList<>();
        JSONArray topics = raw.optJSONArray("topics");
        if (topics != null) {
            for (int j = 0; j < topics.length(); j++) {
                JSONObject topic = topics.optJSONObject(j);
                if (topic != null) {
                    items.add(toItem(topic));
                }
            }
        }
        channel.setItems(items);
        return channel;
    }

    private static RankedItem toItem(JSONObject topic) {
        RankedItem item = new RankedItem();
        // The item name comes from topicid, while the separate id field goes to setId.
        item.setName(JsonUtils.optStringOrNull(topic, "topicid"));
        item.setTitle(JsonUtils.optStringOrNull(topic, "title"));
        item.setId(JsonUtils.optStringOrNull(topic, "id"));
        item.setLabel(JsonUtils.optStringOrNull(topic, "label"));
        item.setWebUrl(JsonUtils.optStringOrNull(topic, "linkurl"));
        item.setListUrl(JsonUtils.optStringOrNull(topic, "listurl"));
        item.setCategory(JsonUtils.optStringOrNull(topic, "category"));
        // Only an explicit 1 sets the flag. A 0, any other number or a missing key gives false,
        // since a missing key reads as -1.
        item.setEditable(JsonUtils.optIntOrMinusOne(topic, "editable") == 1);
        item.setSelected(JsonUtils.optIntOrMinusOne(topic, "selected") == 1);
        // A missing position leaves the rank at -1, below any real position of 0 or more.
        item.setRank(JsonUtils.optIntOrMinusOne(topic, "position"));
        return item;
    }
}
