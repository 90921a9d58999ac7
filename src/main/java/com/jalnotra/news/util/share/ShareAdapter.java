/*
 * Binds a list of ShareItem to a RecyclerView, inflating one share_item view per entry that shows
 * its label and icon. A tap on the icon is forwarded to the ItemClickListener. The list is held by
 * reference, not copied.
 */
package com.jalnotra.news.util.share;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotra.news.R;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {
    private Context context;
    private List<ShareItem> items;
    private ItemClickListener listener;

    public ShareAdapter(List<ShareItem> items) {
        this.items = items;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(ShareItem item);
    }

    @Override
    public ShareViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The inflater context is taken from the parent each time a holder is created.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.share_item, viewGroup, false);
        ShareViewHolder myViewHolder = new ShareViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(ShareViewHolder viewHolder, final int i) {
        viewHolder.title.setText(items.get(i).getLabel());
        viewHolder.icon.setImageDrawable(items.get(i).getIcon());

        // Only the icon is clickable. The listener must be set before the first tap, and it
        // receives the item at the position this holder was bound to.
        viewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(items.get(i));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the two child views so that binding skips findViewById.
     */
    public class ShareViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        public ShareViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.share_icon);
            title = (TextView) view.findViewById(R.id.share_title);
        }
    }
}
