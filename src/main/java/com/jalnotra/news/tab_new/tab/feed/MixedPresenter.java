/*
 * Fetches one page of the tab's list through NewsListFetcher using the tab id, url and current
 * page, and feeds the result to the shared feed flow.
 */
package com.jalnotra.news.tab_new.tab.feed;

import android.content.Context;

import com.jalnotra.news.model2.NewsItem;
import com.jalnotra.news.net.ErrorHandlingListener;
import com.jalnotra.news.feed.list.NewsListFetcher;

import java.util.List;

public class MixedPresenter extends AbstractFeedPresenter {
	private String tabId;
	private String url;
	private Context context;

	public MixedPresenter(FeedContract.FeedView view, Context context, String tabId, String url) {
		super(view);
		this.tabId = tabId;
		this.url = url;
		this.context = context;
	}

	@Override
	public void loadMore() {
		new NewsListFetcher().fetchNewsList(context, tabId, url, getPage(), new ErrorHandlingListener<List<NewsItem>>() {
			@Override public void onFinish() {}

			@Override public void onSuccess(List<NewsItem> items) {
				onItemsLoaded(items);
			}

			@Override public void onError(int resultCode, String error) {
				// The base error handling runs before the presenter's, which shows a network error
				// only when no items are held.
				super.onError(resultCode, error);
				MixedPresenter.this.onError();
			}
		});
	}
}
