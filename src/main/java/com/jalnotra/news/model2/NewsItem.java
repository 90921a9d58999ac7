package com.jalnotra.news.model2;

import java.io.Serializable;
import java.util.List;

/**
 * One feed item. The field names are kept as every parser and reader uses them, though their
 * meaning differs: title holds the content id, source the headline, author the source name,
 * updateTime the comment count, type the list position, shareUrl the detail url, link the
 * channel or topic id, read the pinned flag, createTime the video length in seconds,
 * commentCount the row layout and viewCount the content kind.
 */
public class NewsItem implements Serializable {

    private String title;
    private String source;
    private String author;
    private String summary;
    private long publishTime;
    private long updateTime;
    private int type;
    private String shareUrl;
    private String link;
    private boolean read;
    private List<String> images;
    private long createTime;
    private int commentCount;
    private int viewCount;

    public NewsItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * Items are the same news when their content ids match, so a pinned item that comes back on
     * a refresh matches the kept copy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NewsItem) || title == null) return false;
        return title.equals(((NewsItem) o).title);
    }

    @Override
    public int hashCode() {
        return title != null ? title.hashCode() : System.identityHashCode(this);
    }
}
