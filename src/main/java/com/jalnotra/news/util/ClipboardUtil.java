/*
 * Puts text on the system clipboard and shows a long toast only when a success message is given.
 */
package com.jalnotra.news.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class ClipboardUtil {
    public static void copyText(Context context, String content, String successMessage) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content);
        if (!TextUtils.isEmpty(successMessage)) {
            ToastUtil.showLongToast(context, successMessage);
        }
    }
}
