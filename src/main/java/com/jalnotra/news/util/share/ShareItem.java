/*
 * Holds one share target's icon, display label and package name for the share grid; the fields are
 * set only in the constructor and never changed.
 */
package com.jalnotra.news.util.share;

import android.graphics.drawable.Drawable;

public class ShareItem {
    private Drawable icon;
    private String label;
    private String packageName;

    public ShareItem(Drawable icon, String label, String packageName) {
        this.icon = icon;
        this.label = label;
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }
}
