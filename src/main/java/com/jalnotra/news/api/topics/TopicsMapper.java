/*
 * Reads the user's topic names out of a TopicsResponse into a plain list, keeping their order.
 */
package com.jalnotra.news.api.topics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

class TopicsMapper {
    /**
     * The data array holds the user's topic names in tab order. Null data gives an empty list,
     * which leaves the stored order untouched.
     */
    public static List<String> toTopics(TopicsResponse response) {
        List<String> topics = new ArrayList<>();
        JSONArray data = response.getData();
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                // optString turns an entry that is not a string, such as a number, into its string
                // form instead of throwing.
                topics.add(data.optString(i));
            }
        }
        return topics;
    }
}
