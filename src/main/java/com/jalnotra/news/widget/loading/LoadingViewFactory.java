/*
 * Builds a full-size frame with a centred spinner and adds it to the container; the caller hides
 * or removes it when loading ends, and each call adds a new one.
 */
package com.jalnotra.news.widget.loading;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Builds the loading view: a spinner centred over the whole container. It is added to the
 * container, visible, and returned.
 */
public class LoadingViewFactory {

    public static View createLoadingView(Context context, ViewGroup container) {
        FrameLayout loadingView = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        loadingView.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Match-parent params make it cover the whole container.
        container.addView(loadingView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return loadingView;
    }

    public static View create(Context context, ViewGroup container) {
        // Another name for createLoadingView, with the same result.
        return createLoadingView(context, container);
    }
}
