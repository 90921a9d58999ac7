/*
 * Holds one video as a serializable value: its content id, title, time, share link, cover image,
 * two play sources, play count, file size and related items. It does no parsing, checking or
 * conversion. Every field is null or 0 until set, and neither play source is chosen here.
 */
package com.jalnotra.news.article;

import com.jalnotra.news.model2.NewsItem;

import java.io.Serializable;
import java.util.List;

/**
 * A video: the cover image, the m3u8 stream, the mp4 file and its size in bytes.
 */
public class Video implements Serializable {

    private String contentId;
    private String title;
    private long time;
    private String shareUrl;
    private String coverUrl;
    /**
     * Kept apart from playUrl, so a stream and a file can both be recorded for the same video.
     */
    private String m3u8Url;
    private String playUrl;
    private int playCount;
    /**
     * A long, so a size above the int limit of 2147483647 bytes still fits.
     */
    private long fileSize;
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

    public void setTime(long time) {
        this.time = time;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getM3u8Url() {
        return m3u8Url;
    }

    public void setM3u8Url(String m3u8Url) {
        this.m3u8Url = m3u8Url;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Returns the list that was set, not a copy.
     */
    public List<NewsItem> getRelated() {
        return related;
    }

    public void setRelated(List<NewsItem> related) {
        this.related = related;
    }
}
