/*
 * Binds one news item to a text-only row: a pinned marker, title, source, relative publish time
 * and comment count, with clicks on the row sent to the base adapter's listener. No image is
 * loaded, so any images on the item are ignored.
 */
package com.jalnotra.news.widget.newsitem;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.model2.NewsItem;
import com.jalnotra.news.base.adapter.BaseNewsAdapter;
import com.jalnotra.news.util.DateUtil;
import com.jalnotra.news.util.NumberFormatUtil;

public class NoImgNewsAdapter extends BaseNewsAdapter {

    public NoImgNewsAdapter(NewsItem item) {
        setData(item);
    }

    @Override
    protected RecyclerView.ViewHolder newViewHolder(View view) {
        return createHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The cast depends on createHolder returning a NoImgNewsHolder or a subclass of it.
        bindData((NoImgNewsHolder) holder, pos);
    }

    protected NoImgNewsHolder createHolder(View view) {
        return new NoImgNewsHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_news_type_noimg;
    }

    class NoImgNewsHolder extends RecyclerView.ViewHolder {

        private View topView;
        private TextView titleView;
        private TextView sourceView;
        private TextView timeView;
        private TextView commentView;

        NoImgNewsHolder(View view) {
            super(view);
            topView = view.findViewById(R.id.news_noimg_top);
            titleView = (TextView) view.findViewById(R.id.news_noimg_title);
            sourceView = (TextView) view.findViewById(R.id.news_noimg_source);
            timeView = (TextView) view.findViewById(R.id.news_noimg_time);
            commentView = (TextView) view.findViewById(R.id.news_noimg_comment);
        }
    }

    public void bindData(NoImgNewsHolder holder, int pos) {

        // Pinned items show topView and all others hide it with GONE; both branches are needed
        // because a recycled holder keeps its last visibility.
        if (((NewsItem) getData()).isPinned()){
            holder.topView.setVisibility(View.VISIBLE);
        }else {
            holder.topView.setVisibility(View.GONE);
        }
        holder.titleView.setText(((NewsItem) getData()).getTitle());
        holder.sourceView.setText(((NewsItem) getData()).getSource());
        // DateUtil.formatRelativeTime turns the raw publish time into the displayed text.
        holder.timeView.setText(DateUtil.formatRelativeTime(((NewsItem) getData()).getPublishTime()));
        // The count from getCommentCount goes through NumberFormatUtil and gets the 评论 suffix.
        holder.commentView.setText(NumberFormatUtil.formatCount(((NewsItem) getData()).getCommentCount()) + "评论");
        // Each bind attaches the base adapter's listener to the row again.
        holder.itemView.setOnClickListener(getClickListener());
    }
}
