/*
 * Supplies the user, device, content and time of one reply.
 */
package com.jalnotra.news.widget.floorview;

/**
 * One reply shown as a floor of a FloorView.
 */
public interface FloorComment {
    String getDeviceName();

    long getTime();

    String getContent();

    String getUsername();
}
