/*
 * Callbacks a feed row fires on click, one for each kind of target.
 */
package com.jalnotra.news.tab_new.tab.feed;

import com.jalnotra.news.model2.NewsItem;

public interface ItemClickListener {
	void openDoc(NewsItem newsItem);
	void openPhoto(NewsItem newsItem);
	void openVideo(NewsItem newsItem);
	void openWeb(NewsItem newsItem);
	void showComingSoon(NewsItem newsItem);
}
