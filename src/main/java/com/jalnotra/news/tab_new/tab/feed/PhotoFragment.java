/*
 * Hosts a photo tab whose rows load through PhotoPresenter and whose ads are video rows drawn only
 * from ads of style 2.
 */
package com.jalnotra.news.tab_new.tab.feed;

import android.os.Bundle;

import com.jalnotra.news.ad.AdItem;
import com.jalnotra.news.ad.AdManager;
import com.jalnotra.news.base.adapter.BaseRecyclerAdapter;
import com.jalnotra.news.model.RankedItem;

public class PhotoFragment extends BaseFeedFragment{
	private String tabId;
	private String url;
	private PhotoFeedAdapter adapter = new PhotoFeedAdapter();

	/**
	 * The tab name becomes the id and the tab list url the url. Both are read back in onPreInit.
	 */
	public static PhotoFragment newInstance(RankedItem tab){
		PhotoFragment fragment = new PhotoFragment();
		Bundle args = new Bundle();
		args.putString("tab.id", tab.getName());
		args.putString("tab.url", tab.getListUrl());
		fragment.setArguments(args);
		return fragment;
	}

	@Override public void setPresenter(FeedContract.FeedPresenter presenter) {
		// Only a null argument builds a PhotoPresenter; tabId and url hold values only once
		// onPreInit has run.
		if(presenter==null)
			this.presenter=new PhotoPresenter(this,getContext(),tabId,url);
	}

	@Override protected BaseRecyclerAdapter getAdapter() {return adapter;}

	@Override protected void onPreInit() {
		super.onPreInit();
		tabId = getArguments().getString("tab.id");
		url = getArguments().getString("tab.url");
	}

	/**
	 * True makes insertAds build video ad rows.
	 */
	@Override protected boolean usesVideoAds() {return true;}

	@Override protected AdItem getAdSource() {
		return findAdSource();
	}

	// skips ads until one of style 2 comes up
	private AdItem findAdSource() {
		// Returns null when the manager is empty or nextAd returns null, and then insertAds adds
		// no ad; otherwise each call takes the next ad and recurses past any whose style is not 2.
		if(AdManager.getCount()==0) return null;
		else{
			AdItem item = AdManager.nextAd();
			if(item==null) return null;
			if(item.getStyle()!=2)
				return findAdSource();
			else
				return item;
		}
	}
}
