/*
 * Builds a plain indeterminate spinner dialog that the caller shows and dismisses.
 */
package com.jalnotra.news.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {
    /**
     * A spinner with no text and no title. Callers decide whether it can be cancelled.
     */
    public static Dialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(true);
        // Only outside taps are blocked; the back key still cancels unless the caller calls
        // setCancelable(false).
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
