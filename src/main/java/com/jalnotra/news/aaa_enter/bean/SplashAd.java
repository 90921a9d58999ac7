/*
 * Immutable description of one splash ad, handed from the ad service to the splash screen.
 * duration is read as seconds and multiplied by 1000 for the countdown, and clickable decides
 * whether tapping the image opens linkUrl.
 */
package com.jalnotra.news.aaa_enter.bean;

import java.io.Serializable;

public class SplashAd implements Serializable {

    private String imageUrl;
    private String linkUrl;
    private boolean clickable;
    private int duration;

    public SplashAd(String imageUrl, String linkUrl, boolean clickable, int duration) {
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        this.clickable = clickable;
        this.duration = duration;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public boolean isClickable() {
        return clickable;
    }

    public int getDuration() {
        return duration;
    }
}
