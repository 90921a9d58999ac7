package com.jalnotra.news.tab_new.tab.feed;

import com.jalnotra.news.model2.NewsItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the merged item list and the page counter, which starts at 1.
 */
public abstract class AbstractFeedPresenter implements FeedContract.FeedPresenter {
	private int                 page       = 1;
	private int                 pageSize   = 30;
	private int                 trimSize   = 10;
	private FeedContract.FeedView view;
	private List<NewsItem> items      = new ArrayList<>();
	private Set<NewsItem>  topItems   = new HashSet<>();

	public AbstractFeedPresenter(FeedContract.FeedView view) {
		this.view = view;
	}

	public int getPage() {return page;}

	public void nextPage() {page++;}

	/**
	 * On the first page, fresh items go on top and the trimmed previous items follow a loading
	 * footer. Later pages append. An empty response shows no-more.
	 */
	protected void onItemsLoaded(List<NewsItem> items) {
		if (items.size() > 0) {
			if (isFirstPage()) {
				List<NewsItem> oldItems = new ArrayList<>();
				if (this.items.size() > 0) {
					oldItems.addAll(this.items);
				}

				// trim old items
				trimOldItems(items, oldItems);

				this.items.clear();
				this.items.addAll(items);
				updateItems(this.items, true);

				if (oldItems.size() != 0) {
					view.addLoadingFooter();
					this.items.addAll(oldItems);
					updateItems(oldItems, false);
				}
			} else {
				this.items.addAll(items);
				updateItems(items, false);
			}

			// The count tip shows only when a first-page load kept older items below it.
			if (isFirstPage() && this.items.size() != items.size()) {
				view.showRefreshTip(items.size() > 0 ? "" + items.size() : null);
			} else
				view.showRefreshTip(null);

			// The page advances only on a non-empty response.
			nextPage();
			onPageLoaded();
		} else {
			view.showRefreshTip(null);
			onEmptyPage();
		}
	}

	protected void onError() {
		// The error view appears only when nothing is shown; existing items stay.
		if (this.items.size() == 0) view.showNetError();
		view.showRefreshTip(null);
	}

	@Override public void refresh() {
		// loadMore is the subclass fetch, so it must run after the reset.
		page = 1;
		loadMore();
	}

	public void updateItems(List<?> items, boolean newData) {
		view.showData(this.items, items, newData);
	}

	public void onPageLoaded() {
		view.showLoadMore();
	}

	public void onEmptyPage() {
		view.showNoMore();
	}

	public boolean isFirstPage() {return page == 1;}

	/**
	 * Drops kept items that match the previous pinned set, then records the pinned items of the new
	 * page. At 30 or more kept items, it removes min(10, new, kept) from the tail. For example, 35
	 * kept and 12 new leave 25.
	 */
	private void trimOldItems(List<NewsItem> newItems, List<NewsItem> oldItems) {
		if (oldItems.size() > 0 && topItems.size() > 0) {
			oldItems.removeAll(topItems);
		}

		// update trim top cache
		topItems.clear();
		for (NewsItem newsItem : newItems) {
			if (newsItem.isPinned())
				topItems.add(newsItem);
		}

		// remove last items
		if (oldItems.size() >= pageSize) {
			int end = trimSize < newItems.size() ? trimSize : newItems.size();
			end = end < oldItems.size() ? end : oldItems.size();
			for (int i = 0; i < end; i++)
				oldItems.remove(oldItems.size() - 1);
		}
	}
}
