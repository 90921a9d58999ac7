package com.jalnotra.news.tab_new;

import com.jalnotra.news.base.TabInfo;
import com.jalnotra.news.settings.SignInState;
import com.jalnotra.news.settings.ShareInfo;

import java.util.List;

/**
 * Callbacks a channel screen must implement: loading and error states, the nav item and list,
 * editing, and adding or removing cards.
 */
public interface ChannelContract {
    interface ChannelView {

        void showNavItem(ShareInfo nav);

        void showNavList(List<TabInfo> topics);

        void showLoading();

        void onError();

        void hideLoading();

        void showCard(SignInState settings);

        void setEditable(boolean editable);

        void removeCard(SignInState settings);
    }
}
