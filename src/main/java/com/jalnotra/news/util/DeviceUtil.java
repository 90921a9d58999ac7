/*
 * Gives the time since boot in whole seconds, unaffected by wall-clock changes.
 */
package com.jalnotra.news.util;

import android.os.SystemClock;

public class DeviceUtil {
    /**
     * Seconds since boot, including deep sleep.
     */
    public static long getElapsedRealtimeSeconds() {
        return SystemClock.elapsedRealtime() / 1000;
    }
}
