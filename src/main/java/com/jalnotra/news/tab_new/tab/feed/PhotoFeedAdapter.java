package com.jalnotra.news.tab_new.tab.feed;

import android.view.View;

import com.jalnotra.news.base.adapter.BaseNewsAdapter;
import com.jalnotra.news.model2.NewsItem;
import com.jalnotra.news.widget.newsitem.ComingSoonNewsAdapter;

import java.util.List;

public class PhotoFeedAdapter extends FeedAdapter {
	@Override protected void fillData(List<NewsItem> newsItems, boolean newData) {
		// Every item becomes a coming-soon row, whatever its style.
		for (final NewsItem item : newsItems) {
			int type = item.getStyle();
			BaseNewsAdapter mAdapter;

			mAdapter = new ComingSoonNewsAdapter(item);

			mAdapter.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					// getContentType picks the target: 1 doc, 2 photo, 3 video, 4 web, 5 toast.
					// Other values do nothing.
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
