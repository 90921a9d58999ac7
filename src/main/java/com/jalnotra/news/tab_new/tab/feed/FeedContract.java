package com.jalnotra.news.tab_new.tab.feed;

import com.jalnotra.news.base.list.ListContractView;
import com.jalnotra.news.base.list.LoadingView;

public interface FeedContract {
	interface FeedPresenter extends LoadingView {

	}

	interface FeedView extends ListContractView<FeedPresenter> {
		/**
		 * Separates freshly loaded items from older ones kept after a refresh.
		 */
		void addLoadingFooter();
	}
}
