package com.jalnotra.news.model;

import java.io.Serializable;
import java.util.List;

/**
 * A bottom tab from the layout call. title and id both carry the tab id: title is the key of the
 * stored sub-tab list, id the suffix of the tab's refresh events; "mycenter" marks the account
 * tab. subtitle is the label shown and url the icon.
 */
public class NewsChannel implements Serializable {

    private String id;
    private String title;
    private String subtitle;
    private String url;
    private List<RankedItem> items;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<RankedItem> getItems() {
        return items;
    }

    public void setItems(List<RankedItem> items) {
        this.items = items;
    }
}
