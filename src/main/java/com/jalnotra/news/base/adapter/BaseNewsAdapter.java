/*
 * Represents one row of a recycler list: it keeps its own data, position, click listener and
 * context, inflates its layout into a holder and binds that holder. BaseRecyclerAdapter calls
 * createViewHolder and bindViewHolder, and uses getLayoutId as the view type.
 */
package com.jalnotra.news.base.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseNewsAdapter<ItemDT, VH extends RecyclerView.ViewHolder> {
    private int position;
    private ItemDT data;
    private View.OnClickListener clickListener;
    private Context context;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ItemDT getData() {
        return data;
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public Context getContext() {
        return context;
    }

    public void setData(ItemDT data) {
        this.data = data;
    }

    /**
     * Records the parent's context, so getContext returns null until a holder has been created;
     * attachToRoot is false because RecyclerView attaches the view itself.
     */
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        context = parent.getContext();
        return newViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    protected abstract VH newViewHolder(View view);

    @LayoutRes
    protected abstract int getLayoutId();

    public abstract void bindViewHolder(VH holder, int position);
}
