/*
 * Immutable wrapper for one display string, set once in the constructor.
 */
package com.jalnotra.news.model;

import java.io.Serializable;

/**
 * A text to show, such as a reward amount.
 */
public class TextValue implements Serializable {

    private String text;

    public TextValue(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
