package com.jalnotra.news.article;

import com.jalnotra.news.model2.NewsItem;

import java.io.Serializable;
import java.util.List;

/**
 * A video. videoUrl is the cover image, quality the m3u8 stream, playUrl the mp4 file and
 * duration the file size in bytes.
 */
public class Video implements Serializable {

    private String contentId;
    private String title;
    private long time;
    private String shareUrl;
    private String videoUrl;
    private String quality;
    private String playUrl;
    private int playCount;
    private long duration;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public List<NewsItem> getRelated() {
        return related;
    }

    public void setRelated(List<NewsItem> related) {
        this.related = related;
    }
}
