/*
 * Builds one row per news item with a layout chosen by style, and on click routes the item by its
 * content type to a doc, photo, video or web screen, or to a toast.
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

public class MixedFeedAdapter extends FeedAdapter {
    @Override protected void fillData(List<NewsItem> newsItems, boolean newData) {
		for (int i = 0; i < newsItems.size(); i++) {
			final NewsItem item = newsItems.get(i);
			// Style 3 is big, 2 list, 1 small, 4 small with the flag set, 0 no image and 5 coming
			// soon; any other style gets no row, so there can be fewer rows than items.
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

			if (mAdapter != null) {
				// The listener field is read at click time, so it must be set by then rather than
				// when the row is built.
				mAdapter.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// getContentType picks the target: 1 doc, 2 photo, 3 video, 4 web, 5
						// coming-soon toast. Any other value does nothing.
						switch (item.getContentType()) {
							case 1:
								listener.openDoc(item);
								break;
							case 2:
								listener.openPhoto(item);
								break;
							case 3:
								listener.openVideo(item);
								break;
							case 4:
								listener.openWeb(item);
								break;

							case 5:
								listener.showComingSoon(item);
								break;
						}
					}
				});
				addItem(mAdapter);
			}
		}
	}
}
