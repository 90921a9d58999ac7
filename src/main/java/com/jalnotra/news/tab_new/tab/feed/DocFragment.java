/*
 * Hosts a document tab whose rows load through DocPresenter with the tab's id and extra params and
 * open as web pages.
 */
package com.jalnotra.news.tab_new.tab.feed;

import android.os.Bundle;

import com.jalnotra.news.base.adapter.BaseRecyclerAdapter;
import com.jalnotra.news.model.RankedItem;

public class DocFragment extends BaseFeedFragment {
	private String tabId;
	private String extraParams;
	private DocFeedAdapter adapter = new DocFeedAdapter();

	/**
	 * The tab name becomes the id and the tab's extra params are passed as they are. Both are read
	 * back in onPreInit.
	 */
	public static DocFragment newInstance(RankedItem tab){
		DocFragment fragment = new DocFragment();
		Bundle args = new Bundle();
		args.putString("tab.id", tab.getName());
		args.putString("tab.extra.params", tab.getExtraParams());
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Only a null argument leads to a new DocPresenter; a non-null one is not stored. tabId and
	 * extraParams hold values only once onPreInit has run.
	 */
	@Override public void setPresenter(FeedContract.FeedPresenter presenter) {
		if(presenter==null)
			this.presenter=new DocPresenter(this,getContext(),tabId,extraParams);
	}

	@Override protected BaseRecyclerAdapter getAdapter() {return adapter;}

	@Override protected void onPreInit() {
		super.onPreInit();
		tabId = getArguments().getString("tab.id");
		extraParams = getArguments().getString("tab.extra.params");
	}

	/**
	 * A fixed origin tag sent with each detail screen opened from this tab.
	 */
	@Override protected String getOrigin() {return "baidu";}
}
