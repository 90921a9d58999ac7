/*
 * Formats millisecond timestamps, either with a pattern in the default locale or as a short
 * relative phrase that falls back to a yyyy-MM-dd date after a week.
 */
package com.jalnotra.news.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * Millisecond units used to pick the relative-time bucket.
     */
    private static final long MINUTE = 60 * 1000;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String formatDate(long millis, String pattern) {
        // A new formatter per call, so no formatter is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Millisecond time relative to now: under a minute "刚刚", then minutes, hours and up to 7 days
     * ago, after that the date.
     */
    public static String formatRelativeTime(long time) {
        // A time in the future gives a negative diff, which lands in the first branch.
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // Division truncates, e.g. 150000 ms gives 2 followed by 分钟前.
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return formatDate(time, "yyyy-MM-dd");
    }
}
