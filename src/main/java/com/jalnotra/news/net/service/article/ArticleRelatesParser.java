/*
 * Turns the related-items array of a doc, photo or video detail reply into news items by handing
 * it, with no channel, to the shared list parser.
 */
package com.jalnotra.news.net.service.article;

import com.jalnotra.news.api.list.NewsItemParser;
import com.jalnotra.news.model2.NewsItem;

import java.util.List;

import org.json.JSONArray;

/**
 * Parses the "mixrelates" array of a detail response (doc, photo or video) into related items.
 */
public class ArticleRelatesParser {
    /**
     * The array may be null; the result is then empty, never null. Related items belong to no
     * channel, so their link stays null.
     */
    public static List<NewsItem> parseRelates(JSONArray relates) {
        // All parsing, including the null-array case, is left to NewsItemParser.parseList.
        return NewsItemParser.parseList(relates, null);
    }
}
