/*
 * Holds one banner ad filled in by setters, and turns its two user events into requests. attach
 * fires the impression request. open fires the click request and then opens linkUrl in
 * WebViewActivity. Each request goes through a new SimpleRequest. The track and click urls have
 * setters but no getters, so they are read only through attach and open.
 */
package com.jalnotra.news.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalnotra.news.base.webview.WebViewActivity;
import com.jalnotra.news.feed.api.simple.SimpleRequest;

import java.io.Serializable;

/**
 * A banner ad. trackUrl is reported when the banner is shown, clickUrl when it is tapped, and the
 * tap then opens linkUrl. interval is the banner rotation in seconds.
 */
public class ActionInfo implements Serializable {

    private String name;
    private int type;
    private int legacyType;
    private String title;
    private String imageUrl;
    private String linkUrl;
    private String trackUrl;
    private String clickUrl;
    /**
     * Stored as given, with no range check.
     */
    private int interval;

    /**
     * Reports the impression.
     */
    public void attach(Context context) {
        // context is not used here. Only the impression url is requested.
        new SimpleRequest().request(trackUrl);
    }

    /**
     * Reports the click and opens the link in the app's web page.
     */
    public void open(Context context) {
        new SimpleRequest().request(clickUrl);
        // The click is reported even when there is no link. An empty or null linkUrl only skips
        // the navigation.
        if (!TextUtils.isEmpty(linkUrl)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            // The url and title travel as extras under "wb.url" and "wb.title". Code that reads
            // them has to use the same keys.
            intent.putExtra("wb.url", linkUrl);
            intent.putExtra("wb.title", title);
            context.startActivity(intent);
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLegacyType(int legacyType) {
        this.legacyType = legacyType;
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

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
