/*
 * Builds a two-text setting row in code and binds it from the title, the hint and the adapter
 * data, which holds the value. The value view shows the hint only while the value is empty,
 * because a TextView draws its hint only over empty text. setValue changes what the next bind
 * shows, and the click listener comes from the base adapter.
 */
package com.jalnotra.news.widget.newsitem.item;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnotra.news.base.adapter.BaseNewsAdapter;

/**
 * An account-detail row: title on the left, value (or its hint while empty) on the right. A tap
 * goes to the click listener unless the row is read-only. The row is built in code.
 */
public class SettingItem extends BaseNewsAdapter<String, SettingItem.SettingHolder> {

    // Not a layout: the row is built in code, and this value only keys its view type
    private static final int VIEW_TYPE = 3;

    private String title;
    private String hint;
    /**
     * Checked only at bind, so a change needs the row to be rebound.
     */
    private boolean readOnly;

    public SettingItem(String title, String value) {
        this.title = title;
        setData(value);
    }

    /**
     * The value is the adapter's data; getValue and setValue just give it a name.
     */
    public String getValue() {
        return getData();
    }

    public void setValue(String value) {
        setData(value);
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        // 16dp in pixels, used on all four sides; a density of 2 gives 32 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout view = new LinearLayout(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView titleView = new TextView(context);
        titleView.setTextColor(Color.DKGRAY);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Zero width with weight 1 pushes the value view to the right edge.
        view.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView valueView = new TextView(context);
        valueView.setTextColor(Color.GRAY);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Added with default params, so it wraps its text.
        view.addView(valueView);
        return newViewHolder(view);
    }

    @Override
    protected SettingHolder newViewHolder(View view) {
        return new SettingHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return VIEW_TYPE;
    }

    @Override
    public void bindViewHolder(SettingHolder holder, int position) {
        holder.titleView.setText(title);
        // A null or empty value leaves the view empty, so the hint shows.
        holder.valueView.setText(getValue());
        holder.valueView.setHint(hint);
        // Reassigned on every bind, so a recycled holder keeps no listener of another row
        holder.itemView.setOnClickListener(readOnly ? null : getClickListener());
    }

    static class SettingHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView valueView;

        SettingHolder(View view) {
            super(view);
            titleView = (TextView) ((ViewGroup) view).getChildAt(0);
            // Children are read by index, in the order createViewHolder adds them.
            valueView = (TextView) ((ViewGroup) view).getChildAt(1);
        }
    }
}
