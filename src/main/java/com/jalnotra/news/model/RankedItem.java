package com.jalnotra.news.model;

import java.io.Serializable;

/**
 * A sub-tab of a channel. Sorting puts lower ranks first. name is the sub-tab key, avatar the
 * title shown, label the page kind ("webview", "native", "nativebaidu"), hint the web url, tip
 * the list url, key the extra list parameters and visible whether the user may move it.
 */
public class RankedItem implements Serializable, Comparable<RankedItem> {

    private String id;
    private String name;
    private String avatar;
    private String label;
    private String key;
    private String hint;
    private String tip;
    private String category;
    private boolean visible;
    private boolean selected;
    private int rank;

    @Override
    public int compareTo(RankedItem other) {
        return Integer.compare(rank, other.rank);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
