package com.jalnotra.news.tab_new.tab.web;

import android.content.Intent;
import android.os.Bundle;

import com.jalnotra.news.base.webview.BaseWebFragment;
import com.jalnotra.news.base.webview.KyWebView;
import com.jalnotra.news.model.RankedItem;
import com.jalnotra.news.model2.NewsItem;

/**
 * Web fragment for a channel page at the channel's web URL. Links that leave that page open
 * in a NewsWebDetailActivity.
 */
public class ChannelWebFragment extends BaseWebFragment {
    private RankedItem channel;
    private boolean loadedOnce = false;

    public static ChannelWebFragment newInstance(RankedItem channel) {
        ChannelWebFragment fragment = new ChannelWebFragment();
        Bundle args = new Bundle();
        args.putSerializable("channel.data", channel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadArguments() {
        super.loadArguments();
        channel = (RankedItem) getArguments().getSerializable("channel.data");
    }

    @Override
    protected String getUrl() {
        return channel.getWebUrl();
    }

    @Override
    protected boolean shouldOverrideUrlLoading(KyWebView view, String url) {
        // URLs starting with the channel URL stay in this web view. Any other URL opens a detail
        // screen with the channel name as channel id and that URL as detail URL, and is consumed
        // by returning true.
        if (url.startsWith(getUrl())) {
            return false;
        } else {
            Intent intent = new Intent(getContext(), NewsWebDetailActivity.class);
            NewsItem news = new NewsItem();
            news.setChannelId(channel.getName());
            news.setDetailUrl(url);
            intent.putExtra("detail.data", news);
            startActivity(intent);
            return true;
        }
    }

    @Override
    protected boolean loadsOnActivityCreated() {
        return false;
    }

    @Override
    protected void onPageFinished(KyWebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after every page load and hides the element with id search-area.
        view.loadUrl("javascript:function setTop(){document.querySelector('#search-area').style.display=\"none\";}setTop();");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is released after super.onDestroy.
        releaseWebView();
    }
}
