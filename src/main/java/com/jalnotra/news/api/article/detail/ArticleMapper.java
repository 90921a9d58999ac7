/*
 * Maps an article detail response onto a new Topic, copying the id, time, source, title, body and
 * share link, then parsing the related list.
 */
package com.jalnotra.news.api.article.detail;

import com.jalnotra.news.article.Topic;
import com.jalnotra.news.net.service.article.ArticleRelatesParser;
import com.jalnotra.news.net.base.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class ArticleMapper {

    /**
     * Builds a Topic from article detail data: the body text comes from "content", and the source
     * name from "sourcename".
     */
    public static Topic toArticle(ArticleResponse response) {

        final JSONObject data = response.getData();
        final String contentid = JsonUtils.optStringOrNull(data, "contentid");
        // newstime is read as a number, unlike every other field here, which is read as a string.
        final long newstime = JsonUtils.optLongOrMinusOne(data, "newstime");
        final String source = JsonUtils.optStringOrNull(data, "sourcename");
        final String title = JsonUtils.optStringOrNull(data, "title");
        final String content = JsonUtils.optStringOrNull(data, "content");
        final String shareurl = JsonUtils.optStringOrNull(data, "shareurl");
        final Topic article = new Topic();

        article.setContent(content);
        article.setContentId(contentid);
        article.setTime(newstime);
        article.setSource(source);
        article.setTitle(title);
        article.setShareUrl(shareurl);

        // data is used directly here, so the response must carry a data object; optJSONArray gives
        // null when mixrelates is missing or not an array, and that null is what parseRelates then
        // receives.
        final JSONArray relates = data.optJSONArray("mixrelates");
        article.setRelated(ArticleRelatesParser.parseRelates(relates));
        return article;
    }
}
