/*
 * A feed ad record that also acts as its own AdListener: onTrack and onOpen forward to the
 * attached listener and do nothing when none is set. AdManager fills the fields and attaches a
 * listener that reports back to the ad's source, so callers can report impressions and clicks
 * without knowing where the ad came from. An image source gives style 2, no image gives style 1.
 */
package com.jalnotra.news.ad;

import android.view.View;

import java.io.Serializable;

public class AdItem implements AdListener, Serializable {
    private int type;//广告类型

    private int style;// 广告样式
    private String adId;
    private String title;
    private String description;
    private String iconUrl;
    private String imageUrl;

    private AdListener listener;

    public AdItem() {
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setAdId(String adId) {
        this.adId = adId;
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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTrack() {
       if (listener!=null){
           listener.onTrack();
       }
    }

    @Override
    public void onOpen(View view) {
        if (listener!=null){
            listener.onOpen(view);
        }
    }
}
