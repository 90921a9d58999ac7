/*
 * Reads the system ANDROID_ID through the content resolver and never returns null, so callers can
 * put it straight into request strings.
 */
package com.jalnotra.news.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {
    /**
     * The ANDROID_ID, or an empty string when the system has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
