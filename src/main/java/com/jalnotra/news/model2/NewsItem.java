/*
 * Serializable feed item filled through setters. Its identity is its contentId, so a list or set
 * can recognise the same story across refreshes. images keeps the list reference that was set, not
 * a copy. category has a setter but no getter.
 */
package com.jalnotra.news.model2;

import java.io.Serializable;
import java.util.List;

/**
 * One feed item.
 */
public class NewsItem implements Serializable {

    private String contentId;
    private String title;
    private String source;
    private String category;
    private long publishTime;
    private long commentCount;
    private int position;
    private String detailUrl;
    private String channelId;
    private boolean pinned;
    private List<String> images;
    private long videoDuration;
    private int style;
    private int contentType;

    public NewsItem() {
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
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

    public void setCategory(String category) {
        this.category = category;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /**
     * Items are the same news when their content ids match, so a pinned item that comes back on
     * a refresh matches the kept copy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An item without a content id equals only itself, through the identity check above. Two
        // items without ids never match, even if every other field is the same.
        if (!(o instanceof NewsItem) || contentId == null) return false;
        // The other item's id may be null, in which case String.equals returns false.
        return contentId.equals(((NewsItem) o).contentId);
    }

    @Override
    public int hashCode() {
        // When contentId is null this falls back to the identity hash, which matches equals
        // treating such an item as equal only to itself. Setting or changing contentId while the
        // item sits in a HashSet or HashMap changes its hash, and lookups will no longer find it.
        return contentId != null ? contentId.hashCode() : System.identityHashCode(this);
    }
}
