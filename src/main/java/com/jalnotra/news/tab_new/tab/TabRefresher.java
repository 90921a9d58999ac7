package com.jalnotra.news.tab_new.tab;

/**
 * Told each time a web page has finished loading.
 */
public interface TabRefresher {
    void onPageFinished();
}
