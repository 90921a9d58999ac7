/*
 * Binds one ad item to a row that holds both a large-image layout and a small icon layout, and
 * shows only the one the item's style picks. The holder looks up the views of both layouts once.
 * On each bind, bindData sets text, images and visibility, then attaches the base adapter's click
 * listener to the whole row.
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

public class AdvertAdapter extends BaseNewsAdapter {

    public AdvertAdapter(AdItem item) {
        setData(item);
    }

    @Override
    protected RecyclerView.ViewHolder newViewHolder(View view) {
        // createHolder can be overridden, but it must return an AdvertHolder, because
        // bindViewHolder casts to that type.
        return createHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindData((AdvertHolder) holder, pos);
    }

    protected AdvertHolder createHolder(View view) {
        return new AdvertHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_news_type_advert;
    }

    class AdvertHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView smallTitleView;
        private TextView smallDescView;

        private TextView bigTitleView;
        private TextView bigDescView;
        private ImageView bigImageView;
        private View smallLayout;
        private View bigLayout;

        AdvertHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.ad_img_icon);
            smallTitleView = (TextView) view.findViewById(R.id.ad_small_title);
            smallDescView = (TextView) view.findViewById(R.id.ad_small_desc);

            bigImageView = (ImageView) view.findViewById(R.id.ad_big_img);
            bigTitleView = (TextView) view.findViewById(R.id.ad_big_title);
            bigDescView = (TextView) view.findViewById(R.id.ad_big_desc);

            smallLayout = view.findViewById(R.id.ad_small_ly);
            bigLayout = view.findViewById(R.id.ad_big_ly);
        }
    }

    public void bindData(AdvertHolder holder, int pos) {
        // Style 2 picks the big layout, and every other value falls to the small one. Both layouts
        // get an explicit visibility so a recycled row never shows both.
        if (((AdItem) getData()).getStyle() == 2) {//大广告
            holder.bigLayout.setVisibility(View.VISIBLE);
            holder.smallLayout.setVisibility(View.GONE);
            String img =((AdItem) getData()).getImageUrl();
            ImageLoader.getInstance(getContext()).loadWithPlaceholder(img, holder.bigImageView, R.drawable.item_news_type_ad);
            String title = ((AdItem) getData()).getTitle();
            holder.bigTitleView.setText(title);
            String desc = ((AdItem) getData()).getDescription();
            holder.bigDescView.setText(desc);
            // A null or empty description removes the view from layout instead of leaving a blank
            // line.
            if (TextUtils.isEmpty(desc)) {
                holder.bigDescView.setVisibility(View.GONE);
            } else {
                holder.bigDescView.setVisibility(View.VISIBLE);
            }
        } else {//小广告
            holder.bigLayout.setVisibility(View.GONE);
            holder.smallLayout.setVisibility(View.VISIBLE);
             // Placeholder 0 is passed because the view is hidden when no icon URL exists.
             String img =((AdItem) getData()).getIconUrl();
            // A missing icon URL hides the icon with GONE, which takes it out of layout.
            if(!TextUtils.isEmpty(img)){
                ImageLoader.getInstance(getContext()).loadWithPlaceholder(img, holder.iconView,0);
                holder.iconView.setVisibility(View.VISIBLE);
            }else {
                holder.iconView.setVisibility(View.GONE);
            }
            String title =((AdItem) getData()).getTitle();
            holder.smallTitleView.setText(title);
            String desc = ((AdItem) getData()).getDescription();
            holder.smallDescView.setText(desc);
        }
        // Set again on each bind, so a recycled row carries the listener of the adapter that bound
        // it last.
        holder.itemView.setOnClickListener(getClickListener());
    }
}
