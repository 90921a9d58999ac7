/*
 * Callbacks a list presenter uses to drive the list screen: refresh tip, data, network error, and
 * load-more or no-more footer states.
 */
package com.jalnotra.news.base.list;

import java.util.List;

public interface ListContractView<P> {

    void setPresenter(P presenter);

    /**
     * 下拉刷新成功以后 显示<b>成功为您推荐xx条新内容</b>
     */
    void showRefreshTip(String update);

    /**
     * Receives the new items, the previous items, and whether they came from a refresh rather than
     * a load-more.
     */
    void showData(List<?> data, List<?> old, boolean isRefresh);

    void showNetError();

    void showLoadMore();

    void showNoMore();
}
