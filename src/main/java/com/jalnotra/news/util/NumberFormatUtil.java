/*
 * Shortens a count with unit suffixes using integer division, which truncates: 99 gives "99", 250
 * gives "2百", 3999 gives "3千", and 123456 gives "12万".
 */
package com.jalnotra.news.util;

public class NumberFormatUtil {
    public static String formatCount(long count) {
        String strCount = "";
        if (count < 100) {
            strCount += count;
        } else if (count < 1000) {
            strCount = (count / 100) + "百";
        } else if (count < 10000) {
            strCount = (count / 1000) + "千";
        } else if (count < 100000) {
            strCount = (count / 10000) + "万";
        } else {
            strCount = (count / 10000) + "万";
        }
        return strCount;
    }
}
