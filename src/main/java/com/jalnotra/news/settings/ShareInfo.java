package com.jalnotra.news.settings;

import java.io.Serializable;

/**
 * The red-packet dialog: title is the rule text, imageUrl the result text, url the button text
 * and jumpUrl the page its tap opens.
 */
public class ShareInfo implements Serializable {

    private String url;
    private String title;
    private String imageUrl;
    private String jumpUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
