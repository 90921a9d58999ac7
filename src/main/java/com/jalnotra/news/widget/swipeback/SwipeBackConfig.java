/*
 * Holds the one switch the swipe-back layout reads on every touch event, so a change applies from
 * the next touch.
 */
package com.jalnotra.news.widget.swipeback;

/**
 * Settings of a swipe-back page: the gesture is on until disabled.
 */
public class SwipeBackConfig {
    private boolean enableGesture = true;

    public void setEnableGesture(boolean enableGesture) {
        this.enableGesture = enableGesture;
    }

    public boolean isEnableGesture() {
        return enableGesture;
    }
}
