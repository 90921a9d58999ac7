/*
 * Binds one news item to a row with a single thumbnail on the left or the right, plus a pinned
 * marker, title, source, relative publish time and comment count. The side is fixed for each
 * adapter by leftAligned. bindData shows the ImageView on that side, hides the other with GONE,
 * and loads the first image URL into the visible one.
 */
package com.jalnotra.news.widget.newsitem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.model2.NewsItem;
import com.jalnotra.news.base.adapter.BaseNewsAdapter;
import com.jalnotra.news.util.DateUtil;
import com.jalnotra.news.util.NumberFormatUtil;
import com.jalnotra.news.util.imageload.ImageLoader;

public class SmallNewsAdapter extends BaseNewsAdapter {

    /**
     * Set only in the constructor, so every bind of this adapter uses the same side.
     */
    private boolean leftAligned = false;

    public SmallNewsAdapter(NewsItem item, boolean leftAligned) {
        this.leftAligned = leftAligned;
        setData(item);
    }

    @Override
    protected RecyclerView.ViewHolder newViewHolder(View view) {
        return createHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The cast requires createHolder to have returned a SmallNewsHolder.
        bindData((SmallNewsHolder) holder, pos);
    }

    protected SmallNewsHolder createHolder(View view) {
        return new SmallNewsHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_news_type_small;
    }

    class SmallNewsHolder extends RecyclerView.ViewHolder {

        private ImageView leftImageView;
        private ImageView rightImageView;
        private View topView;
        private TextView titleView;
        private TextView sourceView;
        private TextView timeView;
        private TextView commentView;

        SmallNewsHolder(View view) {
            super(view);
            leftImageView = (ImageView) view.findViewById(R.id.news_small_img_left);
            rightImageView = (ImageView) view.findViewById(R.id.news_small_img_right);
            topView = view.findViewById(R.id.news_small_top);
            titleView = (TextView) view.findViewById(R.id.news_small_title);
            sourceView = (TextView) view.findViewById(R.id.news_small_source);
            timeView = (TextView) view.findViewById(R.id.news_small_time);
            commentView = (TextView) view.findViewById(R.id.news_small_comment);
        }
    }

    public void bindData(SmallNewsHolder holder, int pos) {

        // Both sides get an explicit visibility on each bind: with leftAligned true, leftImageView
        // is shown and rightImageView is removed from layout.
        if (this.leftAligned) {
            holder.leftImageView.setVisibility(View.VISIBLE);
            holder.rightImageView.setVisibility(View.GONE);
        } else {
            holder.leftImageView.setVisibility(View.GONE);
            holder.rightImageView.setVisibility(View.VISIBLE);
        }
        // A null or empty image list makes no load call, and only the first URL is ever used.
        if (((NewsItem) getData()).getImages() != null && ((NewsItem) getData()).getImages().size() > 0) {
            // The same flag picks the target, so the image always goes into the view that was just
            // made visible.
            if (this.leftAligned) {
                ImageLoader.getInstance(getContext()).loadWithPlaceholder(((NewsItem) getData()).getImages().get(0), holder.leftImageView, R.drawable.item_news_type_small);
            } else {
                ImageLoader.getInstance(getContext()).loadWithPlaceholder(((NewsItem) getData()).getImages().get(0), holder.rightImageView, R.drawable.item_news_type_small);
            }

        }
        // topView is VISIBLE only for pinned items, and it is set in both branches for recycled
        // holders.
        if (((NewsItem) getData()).isPinned()){
            holder.topView.setVisibility(View.VISIBLE);
        }else {
            holder.topView.setVisibility(View.GONE);
        }
        holder.titleView.setText(((NewsItem) getData()).getTitle());
        holder.sourceView.setText(((NewsItem) getData()).getSource());
        // DateUtil.formatRelativeTime turns the publish time into the displayed text.
        holder.timeView.setText(DateUtil.formatRelativeTime(((NewsItem) getData()).getPublishTime()));
        // The count from getCommentCount goes through NumberFormatUtil and gets the 评论 suffix.
        holder.commentView.setText(NumberFormatUtil.formatCount(((NewsItem) getData()).getCommentCount()) + "评论");

        // The row sends clicks to the base adapter's listener.
        holder.itemView.setOnClickListener(getClickListener());
    }
}
