/*
 * Contract through which HomePresenter reports device, layout and error results and toggles
 * loading on its view.
 */
package com.jalnotra.news;

import com.jalnotra.news.model.NewsChannel;

import java.util.List;

public interface LayoutContract {

    interface View {
        void onDeviceReported();

        void onLayoutLoaded(List<NewsChannel> info);

        void onError(String msg);

        void showLoading();

        void hideLoading();
    }
}
