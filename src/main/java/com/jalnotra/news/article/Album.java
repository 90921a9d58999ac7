/*
 * Holds one photo set as a serializable value: its content id, title, time, share link, its photos
 * in order and the related news items. Most fields have only setters here; the title and photos
 * also have getters. Photo implements Serializable as well, because photos are stored inside the
 * serializable album.
 */
package com.jalnotra.news.article;

import com.jalnotra.news.model2.NewsItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A photo set and the items related to it.
 */
public class Album implements Serializable {

    private String contentId;
    private String title;
    private long time;
    private String shareUrl;
    /**
     * Typed as ArrayList rather than List, so getPhotos hands back the concrete list that was set,
     * not a copy.
     */
    private ArrayList<Photo> photos;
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

    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    public void setRelated(List<NewsItem> related) {
        this.related = related;
    }

    /**
     * One picture of the set and its caption.
     */
    public static class Photo implements Serializable {

        private String url;
        private String caption;

        /**
         * The url and caption are fixed at construction, and Photo has no setters, so a photo does
         * not change once made.
         */
        public Photo(String url, String caption) {
            this.url = url;
            this.caption = caption;
        }

        public String getUrl() {
            return url;
        }

        public String getCaption() {
            return caption;
        }
    }
}
