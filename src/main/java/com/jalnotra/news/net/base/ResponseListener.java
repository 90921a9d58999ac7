package com.jalnotra.news.net.base;

/**
 * To let custom actions/answers run after certain status in a callback
 *
 * @param <MODEL> the result model type
 */
public interface ResponseListener<MODEL> {

    void onSuccess(MODEL model);

    void onError(int code, String errorMsg);

    /**
     * ProfileUpdater calls this before onSuccess or onError, not after them.
     */
    void onFinish();
}
