/*
 * Accepts a password only if it is 6 to 20 ASCII letters or digits.
 */
package com.jalnotra.news.login.validate;

public class PasswordUtils {

    public static boolean isValidPassword(String p) {
        return p.matches("[0-9A-Za-z]{6,20}");
    }

}
