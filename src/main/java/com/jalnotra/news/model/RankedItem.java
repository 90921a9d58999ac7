/*
 * Serializable bean for one sub-tab, ordered by rank, so sorting a list of them puts rank 1 before
 * rank 3. It carries the web and list urls, extra params, a category and two plain flags, editable
 * and selected. rank has a setter but no getter, so it is read only through compareTo.
 */
package com.jalnotra.news.model;

import java.io.Serializable;

/**
 * A sub-tab of a channel. Sorting puts lower ranks first. name is the sub-tab key and label the
 * page kind ("webview", "native", "nativebaidu").
 */
public class RankedItem implements Serializable, Comparable<RankedItem> {

    private String id;
    private String name;
    private String title;
    private String label;
    private String extraParams;
    private String webUrl;
    private String listUrl;
    private String category;
    private boolean editable;
    private boolean selected;
    private int rank;

    @Override
    public int compareTo(RankedItem other) {
        // Integer.compare returns -1, 0 or 1 without the wrap-around that subtraction can hit.
        // Computing Integer.MIN_VALUE minus 1 would overflow to a positive number and reverse the
        // order. Equal ranks compare as 0, so their relative order depends on the sort that is
        // used.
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getListUrl() {
        return listUrl;
    }

    public void setListUrl(String listUrl) {
        this.listUrl = listUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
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
