/*
 * Actions a list screen asks its presenter for: reload from the start, or fetch the next page.
 */
package com.jalnotra.news.base.list;

public interface ListPresenter {
    void refresh();

    void loadMore();
}
