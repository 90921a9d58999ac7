/*
 * Lists search history names, one row per NamedStamp with a keyword and a close button. It extends
 * ArrayAdapter but keeps its own list: getCount, getItem and getView all read items, not the
 * superclass storage. setItems stores the caller's list itself rather than a copy.
 */
package com.jalnotra.news.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.model.NamedStamp;
import com.jalnotra.news.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends ArrayAdapter {

    private LayoutInflater inflater;
    private List<NamedStamp> items;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public SearchHistoryAdapter(Context context, int resource) {
        super(context, resource);

        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    public void setItems(@NonNull List<NamedStamp> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        // Rows are recycled: a new view gets a ViewHolder stored as its tag, and a reused one gets
        // it back, so findViewById runs once per inflated row.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_search_history, null);

            holder.keyword = (TextView) convertView.findViewById(R.id.tv_keyword);
            holder.closeButton = (ImageView) convertView.findViewById(R.id.iv_close);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NamedStamp namedStamp = items.get(position);
        holder.keyword.setText(namedStamp.getName());
        // The listener is set on each bind because a recycled row may have shown another position.
        holder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showShortToast(getContext(), "删除操作没做");
            }
        });

        return convertView;
    }

    /**
     * An out-of-range position throws from List.get.
     */
    public NamedStamp getItemAt(final int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    static class ViewHolder {
        TextView keyword;
        ImageView closeButton;
    }
}
