/*
 * Defines the presenter and view pair for feeds; the view adds addLoadingFooter to the list view
 * contract.
 */
package com.jalnotra.news.tab_new.tab.feed;

import com.jalnotra.news.base.list.ListContractView;
import com.jalnotra.news.base.list.ListPresenter;

public interface FeedContract {
	interface FeedPresenter extends ListPresenter {

	}

	interface FeedView extends ListContractView<FeedPresenter> {
		void addLoadingFooter();
	}
}
