/*
 * Shows short or long toasts from a string or resource, with one kind that appears only in
 * non-release builds.
 */
package com.jalnotra.news.util;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

public class ToastUtil {
    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToastRes(Context context, @StringRes int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shown only outside the product release build.
     */
    public static void showDebugToast(Context context, String message) {
        // ApplicationUtil decides the build; in the product release build this does nothing.
        if (!ApplicationUtil.isProductRelease()) {
            showShortToast(context, message);
        }
    }
}
