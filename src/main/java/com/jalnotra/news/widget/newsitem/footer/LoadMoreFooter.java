/*
 * A list footer built in code: createViewHolder makes a horizontal row of a small spinner and a
 * text, FooterHolder picks them by child index, and bindViewHolder shows either the spinner with
 * 正在加载... or the no-more text, depending on noMore at bind time.
 */
package com.jalnotra.news.widget.newsitem.footer;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.base.adapter.BaseNewsAdapter;

/**
 * The last row of a list: a spinner with 正在加载... while more pages may come, and the no-more text
 * once setNoMore(true) is bound. The row is built in code.
 */
public class LoadMoreFooter extends BaseNewsAdapter<Object, LoadMoreFooter.FooterHolder> {

    // Not a layout: the row is built in code, and this value only keys its view type
    private static final int VIEW_TYPE = 1;

    /**
     * Read only when the row binds, so a change shows after the adapter rebinds it.
     */
    private boolean noMore;

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        // 12 dp truncated to whole pixels, with no rounding.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout view = new LinearLayout(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The spinner must stay child 0 and the text child 1, as FooterHolder finds them by index.
        view.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        // Left padding only, for space between the spinner and the text.
        textView.setPadding(pad, 0, 0, 0);
        view.addView(textView);
        return newViewHolder(view);
    }

    @Override
    protected FooterHolder newViewHolder(View view) {
        return new FooterHolder(view);
    }

    @Override
    protected int getLayoutId() {
        // Distinct from LoadingFooter's 2, so the two footers never share a view type.
        return VIEW_TYPE;
    }

    @Override
    public void bindViewHolder(FooterHolder holder, int position) {
        // Hidden with GONE, so the no-more text centres on its own.
        holder.progressBar.setVisibility(noMore ? View.GONE : View.VISIBLE);
        if (noMore) {
            holder.textView.setText(R.string.no_more_content);
        } else {
            holder.textView.setText("正在加载...");
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView textView;

        FooterHolder(View view) {
            super(view);
            // Index lookups tied to the order children are added in createViewHolder.
            progressBar = (ProgressBar) ((ViewGroup) view).getChildAt(0);
            textView = (TextView) ((ViewGroup) view).getChildAt(1);
        }
    }
}
