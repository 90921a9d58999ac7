/*
 * Fetches one page of the tab's news through NewsListLoader and passes the result to the shared
 * feed flow.
 */
package com.jalnotra.news.tab_new.tab.feed;

import android.content.Context;

import com.jalnotra.news.feed.api.list.NewsListLoader;
import com.jalnotra.news.model2.NewsItem;
import com.jalnotra.news.net.ErrorHandlingListener;

import java.util.List;

public class DocPresenter extends AbstractFeedPresenter{
	private String tabId;
	private String extraParams;
	private Context context;

	public DocPresenter(FeedContract.FeedView view, Context context, String tabId, String extraParams) {
		super(view);
		this.tabId=tabId;
		this.extraParams=extraParams;
		this.context=context;
	}

	@Override
	public void loadMore(){
		// getPage() is 1 after refresh and grows only after a non-empty page reaches
		// onItemsLoaded.
		new NewsListLoader().loadNewsList(context, getPage(), extraParams, tabId, new ErrorHandlingListener<List<NewsItem>>() {
			@Override public void onFinish() {}
			@Override public void onSuccess(List<NewsItem> items) {
				onItemsLoaded(items);
			}

			@Override
			public void onError(int resultCode, String error) {
				// The listener's own error handling runs first, then the presenter shows a network
				// error when the list is empty.
				super.onError(resultCode, error);
				DocPresenter.this.onError();
			}
		});
	}
}
