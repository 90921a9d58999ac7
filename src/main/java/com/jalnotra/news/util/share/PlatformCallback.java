/*
 * Tells the caller which share target package the user picked in the dialog.
 */
package com.jalnotra.news.util.share;

public interface PlatformCallback {
    void onPlatformSelected(String packageName);
}
