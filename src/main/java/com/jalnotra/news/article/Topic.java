/*
 * Holds one loaded article as a serializable value: its content id, title, body, source, time,
 * share link and related items. It is plain state with getters and setters and does no parsing or
 * checking, so every field is null or 0 until set. Only the share link and the content id have no
 * getter.
 */
package com.jalnotra.news.article;

import com.jalnotra.news.model2.NewsItem;

import java.io.Serializable;
import java.util.List;

/**
 * An article: content is the HTML body, source the source name, time the publish time and
 * related the items listed under it.
 */
public class Topic implements Serializable {

    private String contentId;
    private String title;
    private String content;
    private String source;
    private long time;
    private String shareUrl;
    private List<NewsItem> related;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Returns the list that was set, not a copy, so changes to it also change this topic.
     */
    public List<NewsItem> getRelated() {
        return related;
    }

    public void setRelated(List<NewsItem> related) {
        this.related = related;
    }
}
