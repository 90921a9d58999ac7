/*
 * Shows one news article in an embedded web fragment and wires the share button to data from that
 * page. onCreate builds the URL to load from the detail URL and the origin, then attaches a
 * TabRefresher so the first finished page records read time. When a clicked link carries share
 * data, the fragment passes it back through setUrls. For one special origin value, getShareContent
 * and getShareUrl ignore those URLs and rebuild them from the site URL, the detail URL, the news
 * id, the account id and the news title.
 */
package com.jalnotra.news.tab_new.tab.web;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;

import com.jalnotra.news.R;
import com.jalnotra.news.base.webview.BaseWebFragment;
import com.jalnotra.news.base.webview.KyWebView;
import com.jalnotra.news.deeplink.DeepLinkRouter;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.net.http.ApiUrls;
import com.jalnotra.news.tab_new.tab.NewsDetailActivity;
import com.jalnotra.news.tab_new.tab.TabRefresher;

import java.net.URLEncoder;

public class NewsWebDetailActivity extends NewsDetailActivity {

    /**
     * Both stay null until setUrls runs, or until getShareContent fills shareUrl for the special
     * origin.
     */
    private String pageUrl;
    private String shareUrl;

    /**
     * Called by the fragment when a clicked link carries share data. It stores both URLs before
     * showing the share button.
     */
    public void setUrls(String pageUrl, String shareUrl) {
        this.pageUrl = pageUrl;
        this.shareUrl = shareUrl;
        showShareButton();
    }

    @Override
    protected String getShareContent() {
        if ("baidu".equals(getOrigin())) {
            StringBuffer sbBaiduShareUrl = new StringBuffer();
            // The share link is the site's share.html with ref set to the encoded detail URL, plus
            // newsid, share=share and refer set to the current account id. It overwrites any
            // shareUrl that came from setUrls.
            sbBaiduShareUrl.append(ApiUrls.getSiteUrl()).append("share.html?")
                    .append("ref=").append(URLEncoder.encode(getDetailUrl()))
                    .append("&newsid=").append(getNewsId())
                    .append("&share=share")
                    .append("&refer=").append(AccountManager.getInstance().getId());
            shareUrl = sbBaiduShareUrl.toString();
        }
        return shareUrl;
    }

    @Override
    public String getShareTitle() {
        // The share title is always empty, whatever the page or origin.
        return "";
    }

    @Override
    protected boolean isAutoEndEnabled() {
        return true;
    }

    @Override
    public String getShareUrl() {
        // For the "baidu" origin, pageUrl is replaced by the news title on every call, so a value
        // from setUrls is lost.
        if ("baidu".equals(getOrigin())) {
            pageUrl = getNewsTitle();
        }
        return pageUrl;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String detailUrl = getDetailUrl();
        // Other origins load the detail URL itself. "baidu" passes it, URL-encoded,
        // as the ref parameter of newsinfo.html.
        String realUrl = "baidu".equals(getOrigin()) ? ApiUrls.getSiteUrl() + "newsinfo.html?ref=" +  URLEncoder.encode(detailUrl) : detailUrl;
        detailFragment = DetailWebFragment.newInstance(realUrl);
        // The listener must be set before the fragment shows, because
        // DetailWebFragment.onPageFinished calls it with no null check.
        detailFragment.setListener(new TabRefresher() {
            @Override
            public void onPageFinished() {
                // The fragment fires this on every finished page, including later navigations
                // inside the web view, so pageLoaded limits updateReadTime to the first one.
                if (!pageLoaded) {
                    pageLoaded = true;
                    NewsWebDetailActivity.this.updateReadTime();
                }
            }
        });
        showFragment(detailFragment, R.id.container);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // The button is hidden when the share content is null or empty, as for other origins
        // before setUrls has run. For the special origin the built link is never empty, so the
        // button stays.
        if (TextUtils.isEmpty(getShareContent())) {
            hideShareButton();
        }
        return result;
    }

    /**
     * This starts at 0, so the first back press always takes the first branch.
     */
    private long lastBackTime;
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // A press more than 500 ms after the last one asks the fragment first, and the activity
        // closes only if goBackIfPossible returns true. A second press within 500 ms closes it at
        // once. For example, presses at 0 and 300 ms close it on the second.
        if (currentTime - lastBackTime > 500) {
            lastBackTime = currentTime;
            if (detailFragment.goBackIfPossible()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    private DetailWebFragment detailFragment;
    private boolean pageLoaded = false;

    /**
     * Loads the URL from its "detail.url" argument and keeps every navigation inside its own web
     * view. Clicked URLs go to DeepLinkRouter.handleShare, and the callback casts the host
     * activity, so this fragment must sit in a NewsWebDetailActivity.
     */
    public static class DetailWebFragment extends BaseWebFragment {
        private TabRefresher listener;

        public static DetailWebFragment newInstance(String url) {
            DetailWebFragment fragment = new DetailWebFragment();
            Bundle args = new Bundle();
            args.putString("detail.url", url);
            fragment.setArguments(args);
            return fragment;
        }

        public void setListener(TabRefresher listener) {
            this.listener = listener;
        }

        @Override
        protected String getUrl() {
            return getArguments().getString("detail.url");
        }

        @Override
        protected boolean shouldOverrideUrlLoading(KyWebView view, String url) {
            return false;
        }

        @Override
        protected boolean onUrlClick(String url) {
            DeepLinkRouter.handleShare(url, new DeepLinkRouter.ShareListener() {
                @Override
                public void onShare(String pageUrl, String shareUrl) {
                    ((NewsWebDetailActivity)getActivity()).setUrls(pageUrl, shareUrl);
                }
            });
            return false;
        }

        @Override
        protected void onPageFinished(KyWebView view, String url) {
            super.onPageFinished(view, url);
            listener.onPageFinished();
        }
    }
}
