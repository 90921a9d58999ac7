/*
 * Builds one list row per news item, choosing the row layout from the item's style, and makes
 * every row open its item as a web page through the shared listener.
 */
package com.jalnotra.news.tab_new.tab.feed;

import android.view.View;

import com.jalnotra.news.base.adapter.BaseNewsAdapter;
import com.jalnotra.news.model2.NewsItem;
import com.jalnotra.news.widget.newsitem.BigNewsAdapter;
import com.jalnotra.news.widget.newsitem.ComingSoonNewsAdapter;
import com.jalnotra.news.widget.newsitem.ListNewsAdapter;
import com.jalnotra.news.widget.newsitem.NoImgNewsAdapter;
import com.jalnotra.news.widget.newsitem.SmallNewsAdapter;

import java.util.List;

public class DocFeedAdapter extends FeedAdapter {
    @Override protected void fillData(List<NewsItem> newsItems, boolean newData) {
		for (int i = 0; i < newsItems.size(); i++) {
			final NewsItem item = newsItems.get(i);
			// getStyle picks the layout: 0 no image, 1 and 4 small (flag true for 4), 2
			// list, 3 big, 5 coming soon. Any other value gets no row.
			int type = item.getStyle();
			BaseNewsAdapter mAdapter = null;

			switch (type) {
				case 3:
					mAdapter = new BigNewsAdapter(item);
					break;

				case 2:
					mAdapter = new ListNewsAdapter(item);
					break;

				case 1:
					mAdapter = new SmallNewsAdapter(item, false);
					break;

				case 4:
					mAdapter = new SmallNewsAdapter(item, true);
					break;

				case 0:
					mAdapter = new NoImgNewsAdapter(item);
					break;

				case 5:
					mAdapter = new ComingSoonNewsAdapter(item);
					break;
			}

			// Items whose style has no case are skipped, so there can be fewer rows than items.
			// Every kept row calls openWeb whatever the item's content type, and listener must be
			// set before a row is clicked.
			if (mAdapter != null) {
				mAdapter.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.openWeb(item);
					}
				});
				addItem(mAdapter);
			}
		}
	}
}
