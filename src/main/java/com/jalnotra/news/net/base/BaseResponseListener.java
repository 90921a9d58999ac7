package com.jalnotra.news.net.base;

import com.jalnotra.news.InitApplication;
import com.jalnotra.news.util.ApplicationUtil;
import com.jalnotra.news.util.ToastUtil;

/**
 * Generic data answering handler
 * To deal with net results:code(including error) message
 * @param <T>
 */
public abstract class BaseResponseListener<T> implements ResponseListener<T> {

    /**
     * Nothing to do by default.
     */
    @Override
    public void onFinish() {
    }

    @Override
    public void onError(int code, String errorMsg) {
        // Errors show a debug toast only outside product release; in release builds they are
        // dropped silently.
        if (!ApplicationUtil.isProductRelease()) {
            ToastUtil.showDebugToast(InitApplication.appContext, code + ":" + errorMsg);
        }
    }
}
