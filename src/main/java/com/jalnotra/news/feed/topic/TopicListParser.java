/*
 * Adapts a topic list response to the shared item parser, passing the topic id along so that every
 * item is tagged with it.
 */
package com.jalnotra.news.feed.topic;

import com.jalnotra.news.api.list.NewsItemParser;
import com.jalnotra.news.model2.NewsItem;

import java.util.List;

/**
 * Turns a topic list page into news items; each item carries the topic id as its link.
 */
class TopicListParser {
    /**
     * Never null: missing data gives an empty list, and items of an unknown type are dropped.
     */
    public static List<NewsItem> parseList(TopicListResponse response, String topicId) {
        // response must be non-null because getData is called on it directly.
        return NewsItemParser.parseList(response.getData(), topicId);
    }
}
