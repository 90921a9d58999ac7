/*
 * Turns a TextValue into a short snackbar that reads its text after a plus sign, attached to the
 * given view or to the activity's content.
 */
package com.jalnotra.news.widget.snackbar;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.jalnotra.news.model.TextValue;

/**
 * Shows a reward as a short "+N" snackbar.
 */
public class SnackbarUtil {

    /**
     * The snackbar hangs from view, or from the activity's content when view is null.
     */
    public static void showSnackbar(Activity activity, View view, TextValue value) {
        View anchor = view != null ? view : activity.findViewById(android.R.id.content);
        // With text 5, the snackbar reads +5.
        Snackbar.make(anchor, "+" + value.getText(), Snackbar.LENGTH_SHORT).show();
    }

    public static void show(Activity activity, View view, TextValue value) {
        showSnackbar(activity, view, value);
    }
}
