/*
 * Turns a list of BaseNewsAdapter items into a RecyclerView adapter in which each item creates and
 * binds its own holder. Subclasses add items in fillData through addItem; setData clears
 * everything first, while appendData keeps what is there. getItemViewType lazily records in
 * ViewTypeMap the first position of each layout id, and onCreateViewHolder asks the item at that
 * position to create the holder.
 */
package com.jalnotra.news.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.LinkedList;

public abstract class BaseRecyclerAdapter<DATA> extends RecyclerView.Adapter {
    private LinkedList<BaseNewsAdapter> items = new LinkedList<>();
    private ViewTypeMap viewTypeMap = new ViewTypeMap();

    public void setData(DATA data) {
        onClearData();
        clearItems();
        fillData(data, false);
        notifyDataSetChanged();
    }

    protected void onClearData() {
    }

    public void appendData(DATA data) {
        fillData(data, true);
        notifyDataSetChanged();
    }

    protected abstract void fillData(DATA data, boolean append);

    protected abstract void onPreBind(int position);

    protected void clearItems() {
        items.clear();
        viewTypeMap.clear();
    }

    public void addItem(BaseNewsAdapter item) {
        // The stored position is the list size before the add, so the third item added gets 2.
        item.setPosition(getItemCount());
        items.add(item);
    }

    public void removeItem(BaseNewsAdapter item) {
        items.remove(item);
        // Recorded positions shift when items move, so the map is cleared and refilled by later
        // getItemViewType calls.
        viewTypeMap.clear();
        notifyDataSetChanged();
    }

    public void resetViewTypes() {
        viewTypeMap.clear();
    }

    public void addItemAt(int position, BaseNewsAdapter item) {
        viewTypeMap.clear();
        items.add(position, item);
        notifyItemInserted(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is a layout id; the item registered for it creates the holder
        int index = viewTypeMap.getIndex(viewType);
        // Thrown when getItemViewType has not recorded this type since the last clear.
        if (index == ViewTypeMap.NO_INDEX) throw new NullPointerException();
        return items.get(index).createViewHolder(parent);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onPreBind(position);
        items.get(position).bindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int layoutId = items.get(position).getLayoutId();
        // Only the first position per layout is kept: with layout A at positions 0 and 2, the map
        // holds A to 0 and item 0 creates holders for both.
        if (viewTypeMap.getIndex(layoutId) == ViewTypeMap.NO_INDEX) viewTypeMap.putIndex(layoutId, position);
        return layoutId;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
