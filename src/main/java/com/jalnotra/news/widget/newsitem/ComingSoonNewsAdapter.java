/*
 * Reuses the no-image row's binding, then replaces its comment-count text.
 */
package com.jalnotra.news.widget.newsitem;

import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.model2.NewsItem;

/**
 * Text-only row of an item whose content is not out yet: the no-image row with 敬请期待 where the
 * comment count would be. It shares that row's layout and holder.
 */
public class ComingSoonNewsAdapter extends NoImgNewsAdapter {

    public ComingSoonNewsAdapter(NewsItem item) {
        super(item);
    }

    @Override
    public void bindData(NoImgNewsHolder holder, int pos) {
        // super must run first, or it would overwrite the 敬请期待 text.
        super.bindData(holder, pos);
        ((TextView) holder.itemView.findViewById(R.id.news_noimg_comment)).setText("敬请期待");
    }
}
