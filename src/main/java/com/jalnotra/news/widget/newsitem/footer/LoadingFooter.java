/*
 * A fixed marker row built in code, with its text set at creation and nothing to bind, so every
 * recycled row is already right.
 */
package com.jalnotra.news.widget.newsitem.footer;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotra.news.base.adapter.BaseNewsAdapter;

/**
 * The row a refresh puts between the fresh items and the ones kept from before: 上次看到这里.
 * The row is built in code.
 */
public class LoadingFooter extends BaseNewsAdapter<Object, RecyclerView.ViewHolder> {

    // Not a layout: the row is built in code, and this value only keys its view type
    private static final int VIEW_TYPE = 2;

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        // 8 dp truncated to whole pixels.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        // The light grey background sets the marker apart from the item rows.
        view.setBackgroundColor(0xFFF2F2F2);
        view.setTextColor(Color.GRAY);
        view.setText("上次看到这里");
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return newViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder newViewHolder(View view) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass stands in.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    protected int getLayoutId() {
        // Distinct from LoadMoreFooter's 1, so the two rows never share a view type.
        return VIEW_TYPE;
    }

    /**
     * Left empty, since the row has no per-position content.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
