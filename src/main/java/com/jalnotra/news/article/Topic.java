package com.jalnotra.news.article;

import com.jalnotra.news.model2.NewsItem;

import java.io.Serializable;
import java.util.List;

/**
 * An article: description is the HTML body, tag the source name, time the publish time and
 * related the items listed under it.
 */
public class Topic implements Serializable {

    private String contentId;
    private String title;
    private String description;
    private String tag;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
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

    public List<NewsItem> getRelated() {
        return related;
    }

    public void setRelated(List<NewsItem> related) {
        this.related = related;
    }
}
