/*
 * Binds one news item to a row with up to three thumbnails, a pinned marker, title, source,
 * relative publish time and comment count. Each thumbnail slot loads the image at the matching
 * index of the item's list, and a click on the row goes to the base adapter's listener.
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

public class ListNewsAdapter extends BaseNewsAdapter {

    public ListNewsAdapter(NewsItem item) {
        setData(item);
    }

    @Override
    protected RecyclerView.ViewHolder newViewHolder(View view) {
        // Holders come from createHolder, and whatever it returns must be a ListNewsHolder,
        // because bindViewHolder casts to that type.
        return createHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindData((ListNewsHolder) holder, pos);
    }

    protected ListNewsHolder createHolder(View view) {
        return new ListNewsHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_news_type_list;
    }

    class ListNewsHolder extends RecyclerView.ViewHolder {

        private ImageView image1View;
        private ImageView image2View;
        private ImageView image3View;
        private View topView;
        private TextView titleView;
        private TextView sourceView;
        private TextView timeView;
        private TextView commentView;

        ListNewsHolder(View view) {
            super(view);
            image1View = (ImageView) view.findViewById(R.id.news_list_img1);
            image2View = (ImageView) view.findViewById(R.id.news_list_img2);
            image3View = (ImageView) view.findViewById(R.id.news_list_img3);
            topView = view.findViewById(R.id.news_list_top);
            titleView = (TextView) view.findViewById(R.id.news_list_title);
            sourceView = (TextView) view.findViewById(R.id.news_list_source);
            timeView = (TextView) view.findViewById(R.id.news_list_time);
            commentView = (TextView) view.findViewById(R.id.news_list_comment);
        }
    }

    public void bindData(ListNewsHolder holder, int pos) {
        // getImages() is read without a null check, so the item must return a list. Slot i loads
        // only when the list has more than i entries: with two images, image1View and image2View
        // load and image3View gets no call.
        if ((((NewsItem) getData()).getImages().size() > 0)) {
            // All three slots use the same placeholder drawable until their image loads.
            ImageLoader.getInstance(getContext()).loadWithPlaceholder(((NewsItem) getData()).getImages().get(0), holder.image1View, R.drawable.item_news_type_list);
        }

        if ((((NewsItem) getData()).getImages().size() > 1)) {
            ImageLoader.getInstance(getContext()).loadWithPlaceholder(((NewsItem) getData()).getImages().get(1), holder.image2View, R.drawable.item_news_type_list);
        }
        if ((((NewsItem) getData()).getImages().size() > 2)) {
            ImageLoader.getInstance(getContext()).loadWithPlaceholder(((NewsItem) getData()).getImages().get(2), holder.image3View, R.drawable.item_news_type_list);
        }
        // topView is VISIBLE only for pinned items, and it is set in both branches because holders
        // are recycled.
        if (((NewsItem) getData()).isPinned()){
            holder.topView.setVisibility(View.VISIBLE);
        }else {
            holder.topView.setVisibility(View.GONE);
        }
        holder.titleView.setText(((NewsItem) getData()).getTitle());
        holder.sourceView.setText(((NewsItem) getData()).getSource());
        // The publish time is shown as relative text from DateUtil.formatRelativeTime.
        holder.timeView.setText(DateUtil.formatRelativeTime(((NewsItem) getData()).getPublishTime()));
        // The count from getCommentCount goes through NumberFormatUtil and gets the 评论 suffix.
        holder.commentView.setText(NumberFormatUtil.formatCount(((NewsItem) getData()).getCommentCount()) + "评论");

        // Attached on each bind, so the row always uses the base adapter's current listener.
        holder.itemView.setOnClickListener(getClickListener());
    }
}
