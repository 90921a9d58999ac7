/*
 * Hosts a mixed tab whose rows load through MixedPresenter with the tab's id and list url and open
 * by content type.
 */
package com.jalnotra.news.tab_new.tab.feed;

import android.os.Bundle;

import com.jalnotra.news.base.adapter.BaseRecyclerAdapter;
import com.jalnotra.news.model.RankedItem;

public class MixedFragment extends BaseFeedFragment {
	private String tabId;
	private String url;
	private MixedFeedAdapter adapter = new MixedFeedAdapter();

	/**
	 * The tab name becomes the id and the tab list url the url. Both are read back in onPreInit.
	 */
	public static MixedFragment newInstance(RankedItem tab) {
		MixedFragment fragment = new MixedFragment();
		Bundle args = new Bundle();
		args.putString("tab.id", tab.getName());
		args.putString("tab.url", tab.getListUrl());
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void setPresenter(FeedContract.FeedPresenter presenter) {
		// Only a null argument builds a MixedPresenter; tabId and url hold values only once
		// onPreInit has run. getOrigin is not overridden, so detail screens get a null origin.
		if (presenter == null)
			this.presenter = new MixedPresenter(this, getContext(), tabId, url);
	}

	@Override
	protected BaseRecyclerAdapter getAdapter() {return adapter;}

	@Override protected void onPreInit() {
		super.onPreInit();
		tabId = getArguments().getString("tab.id");
		url = getArguments().getString("tab.url");
	}
}
