/*
 * Base for the guide pages: onCreateView inflates the layout a subclass names in getLayoutId,
 * hands the inflated root to setupViews for wiring listeners, and returns it. Subclasses must
 * supply a layout, while setupViews is optional.
 */
package com.jalnotra.news.aaa_enter.guide;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class GuideFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        @LayoutRes
        int id = getLayoutId();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(id, container, false);
        setupViews(view);
        return view;
    }

    protected void setupViews(View view) {

    }

    protected abstract
    @LayoutRes
    int getLayoutId();

}
