/*
 * Binds one news item to a large-image row: the item's first image, a pinned marker, title,
 * source, relative publish time and comment count. Items with a video also get a play icon and the
 * video's length. Each bind sets the content and visibility of every view, so nothing from an
 * earlier item stays in a recycled holder.
 */
package com.jalnotra.news.widget.newsitem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalnotra.news.R;
import com.jalnotra.news.model2.NewsItem;
import com.jalnotra.news.base.adapter.BaseNewsAdapter;
import com.jalnotra.news.util.DateUtil;
import com.jalnotra.news.util.NumberFormatUtil;
import com.jalnotra.news.util.imageload.ImageLoader;

/**
 * 大图适配器
 */
public class BigNewsAdapter extends BaseNewsAdapter {

    public BigNewsAdapter(NewsItem item) {
        setData(item);
    }

    @Override
    protected RecyclerView.ViewHolder newViewHolder(View view) {
        // createHolder is the point to override, and its holder must be a BigNewsHolder to pass
        // the cast in bindViewHolder.
        return createHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindData((BigNewsHolder) holder, pos);
    }

    protected BigNewsHolder createHolder(View view) {
        return new BigNewsHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_news_type_big;
    }

    class BigNewsHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private View topView;
        private TextView titleView;
        private TextView sourceView;
        private TextView timeView;
        private TextView commentView;
        //底部视频栏
        private View playView;
        private TextView durationView;

        BigNewsHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.news_big_img);
            topView = view.findViewById(R.id.news_big_top);
            titleView = (TextView) view.findViewById(R.id.news_big_title);
            sourceView = (TextView) view.findViewById(R.id.news_big_source);
            timeView = (TextView) view.findViewById(R.id.news_big_time);
            commentView = (TextView) view.findViewById(R.id.news_big_comment);
            playView = view.findViewById(R.id.news_big_video_play);
            durationView = (TextView) view.findViewById(R.id.news_big_video_lenght);
        }
    }

    public void bindData(BigNewsHolder holder, int pos) {
        // Only the first URL is used, so an item with three images shows images.get(0); a null or
        // empty list goes to the placeholder branch.
        if (((NewsItem) getData()).getImages() != null && ((NewsItem) getData()).getImages().size() > 0) {
            ImageLoader.getInstance(getContext()).loadWithPlaceholder(((NewsItem) getData()).getImages().get(0), holder.imageView, R.drawable.item_news_type_big);
        } else {
            // A recycled holder drops the previous item's picture for the placeholder
            Glide.clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.item_news_type_big);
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
        // The raw publish time goes to DateUtil.formatRelativeTime, which produces the displayed
        // text.
        holder.timeView.setText(DateUtil.formatRelativeTime(((NewsItem) getData()).getPublishTime()));
        // The formatted count and the 评论 label are joined into one string with no space between
        // them.
        holder.commentView.setText(NumberFormatUtil.formatCount(((NewsItem) getData()).getCommentCount()) + "评论");

        // The video duration is in seconds. A value of 0 means no video,
        // so the play icon and duration are hidden.
        long videoDuration = ((NewsItem) getData()).getVideoDuration();
        if (videoDuration != 0) {
            holder.playView.setVisibility(View.VISIBLE);
            holder.durationView.setVisibility(View.VISIBLE);
            // Seconds are multiplied by 1000 to give milliseconds for DateUtil.formatDate with the
            // mm:ss pattern, so 95 becomes 95000.
            holder.durationView.setText(DateUtil.formatDate(videoDuration * 1000, "mm:ss"));
        } else {
            holder.playView.setVisibility(View.GONE);
            holder.durationView.setVisibility(View.GONE);
        }
        // The whole row sends clicks to the base adapter's listener.
        holder.itemView.setOnClickListener(getClickListener());
    }
}
