/*
 * Immutable cell for the channel editor. The name, category and editable flag are fixed at
 * construction and have no setters.
 */
package com.jalnotra.news.model;

import java.io.Serializable;

/**
 * A cell of the channel editor.
 */
public class ChannelItem implements Serializable {

    private String name;
    private String category;
    private boolean editable;

    public ChannelItem(String name, String category, boolean editable) {
        this.name = name;
        this.category = category;
        this.editable = editable;
    }

    public String getName() {
        return name;
    }

    public boolean isEditable() {
        return editable;
    }
}
