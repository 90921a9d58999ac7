/*
 * Adapts a channel list response to the shared item parser, passing the channel id along so that
 * every item is tagged with it.
 */
package com.jalnotra.news.feed.list;

import com.jalnotra.news.api.list.NewsItemParser;
import com.jalnotra.news.model2.NewsItem;

import java.util.List;

/**
 * Turns a channel list page into news items; each item carries the channel id as its link.
 */
class NewsListParser {
    /**
     * Never null: missing data gives an empty list, and items of an unknown type are dropped.
     */
    public static List<NewsItem> parseList(NewsListResponse response, String channelId) {
        // response must be non-null because getData is called on it directly.
        return NewsItemParser.parseList(response.getData(), channelId);
    }
}
