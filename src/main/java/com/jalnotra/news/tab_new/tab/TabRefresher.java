package com.jalnotra.news.tab_new.tab;

/**
 * Single-method hook for asking a tab to reload its content.
 */
public interface TabRefresher {
    void refresh();
}
