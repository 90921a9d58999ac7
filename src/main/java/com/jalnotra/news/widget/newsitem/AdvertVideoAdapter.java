/*
 * Binds one ad item to a video-styled row: a cover loaded from the image URL with a placeholder, a
 * title, and a description that is removed from layout when empty. A click on the row goes to the
 * base adapter's listener.
 */
package com.jalnotra.news.widget.newsitem;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.ad.AdItem;
import com.jalnotra.news.base.adapter.BaseNewsAdapter;
import com.jalnotra.news.util.imageload.ImageLoader;

public class AdvertVideoAdapter extends BaseNewsAdapter {

    public AdvertVideoAdapter(AdItem item) {
        setData(item);
    }

    @Override
    protected RecyclerView.ViewHolder newViewHolder(View view) {
        return createHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The cast requires createHolder to have produced an AdvertVideoHolder.
        bindData((AdvertVideoHolder) holder, pos);
    }

    protected AdvertVideoHolder createHolder(View view) {
        return new AdvertVideoHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_news_type_advert_video;
    }

    class AdvertVideoHolder extends RecyclerView.ViewHolder {

        private ImageView coverView;
        private TextView titleView;
        private TextView descView;

        AdvertVideoHolder(View view) {
            super(view);
            coverView = (ImageView) view.findViewById(R.id.news_ad_video_img);
            titleView = (TextView) view.findViewById(R.id.news_ad_video_title);
            descView = (TextView) view.findViewById(R.id.news_ad_video_desc);
        }
    }

    public void bindData(AdvertVideoHolder holder, int pos) {

        String img =((AdItem) getData()).getImageUrl();
        ImageLoader.getInstance(getContext()).loadWithPlaceholder(img, holder.coverView, R.drawable.item_news_type_ad_video);
        String title = ((AdItem) getData()).getTitle();
        holder.titleView.setText(title);
        String desc = ((AdItem) getData()).getDescription();
        holder.descView.setText(desc);
        // Both branches set visibility, so a row recycled from an item with a description hides it
        // when the new item has none.
        if (TextUtils.isEmpty(desc)) {
            holder.descView.setVisibility(View.GONE);
        } else {
            holder.descView.setVisibility(View.VISIBLE);
        }
        // A click anywhere on the row uses the base adapter's listener.
        holder.itemView.setOnClickListener(getClickListener());
    }
}
