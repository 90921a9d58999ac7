/*
 * Validates phone numbers against an 11-digit pattern and masks their middle digits for display.
 */
package com.jalnotra.news.login.validate;

public class PhoneUtils {

    public static boolean isValidPhone(String p) {
        return p.matches("[1][3578]\\d{9}");
    }

    public static String maskPhone(String p) {
        if (p == null) {
            return "error";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < p.length(); i++) {
            // Masks indices from length/3 up to length/3*2 inclusive: for 11 characters that is 3
            // to 6, so 13800001111 shows as 138****1111.
            if (i > p.length() / 3 - 1 && i < p.length() / 3 * 2 + 1) {
                builder.append('*');
            } else {
                builder.append(p.charAt(i));
            }
        }
        return builder.toString();
    }
}
