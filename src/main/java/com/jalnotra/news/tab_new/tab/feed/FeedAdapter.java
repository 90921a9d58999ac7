/*
 * Base adapter for feed lists: subclasses turn news items into rows, and ad rows can be inserted
 * at a given position.
 */
package com.jalnotra.news.tab_new.tab.feed;

import android.view.View;

import com.jalnotra.news.ad.AdItem;
import com.jalnotra.news.base.adapter.BaseNewsAdapter;
import com.jalnotra.news.base.adapter.BaseRecyclerAdapter;
import com.jalnotra.news.model2.NewsItem;
import com.jalnotra.news.util.LogUtil;
import com.jalnotra.news.widget.newsitem.AdvertAdapter;
import com.jalnotra.news.widget.newsitem.AdvertVideoAdapter;

import java.util.List;

public abstract class FeedAdapter extends BaseRecyclerAdapter<List<NewsItem>> {
	protected ItemClickListener listener;

	public void setListener(ItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Video ads get a video row and others a plain one; a click hands the view to the ad's onOpen,
	 * and onTrack runs only after the row is inserted.
	 */
	public void insertItem(int targetPos, final AdItem item, boolean isVideo) {
		LogUtil.logMessage("insertPos:" + targetPos);

		BaseNewsAdapter adapter;
		if (isVideo) {
			adapter = new AdvertVideoAdapter(item);
		} else {
			adapter = new AdvertAdapter(item);
		}

		adapter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.onOpen(v);
			}
		});

		addItemAt(targetPos, adapter);
		item.onTrack();
	}

	@Override protected void onPreBind(int pos) {}
}
