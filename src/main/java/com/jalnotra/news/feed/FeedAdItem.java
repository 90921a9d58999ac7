/*
 * Ad entry from the news feed that adds a win-notice URL and a click URL to the base ad fields;
 * NewsListParser fills both.
 */
package com.jalnotra.news.feed;

public class FeedAdItem extends com.jalnotra.news.ad.AdItem {

    private String winNoticeUrl;
    private String clickUrl;

    public String getWinNoticeUrl() {
        return winNoticeUrl;
    }

    public void setWinNoticeUrl(String winNoticeUrl) {
        this.winNoticeUrl = winNoticeUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
