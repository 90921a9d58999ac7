/*
 * Serializable bean for one bottom tab of the layout reply, carrying its id, key, title, icon url
 * and its sub-tabs as RankedItem objects. setItems keeps the given list reference, not a copy, and
 * getItems returns that same reference. Changes made through either side therefore show up in this
 * channel.
 */
package com.jalnotra.news.model;

import java.io.Serializable;
import java.util.List;

/**
 * A bottom tab from the layout call. key and id both carry the tab id: key is the key of the
 * stored sub-tab list, id the suffix of the tab's refresh events; "mycenter" marks the account
 * tab.
 */
public class NewsChannel implements Serializable {

    private String id;
    private String key;
    private String title;
    private String iconUrl;
    private List<RankedItem> items;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<RankedItem> getItems() {
        return items;
    }

    public void setItems(List<RankedItem> items) {
        this.items = items;
    }
}
