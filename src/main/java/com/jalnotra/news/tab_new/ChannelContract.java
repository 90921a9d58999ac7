package com.jalnotra.news.tab_new;

import com.jalnotra.news.base.TabInfo;
import com.jalnotra.news.settings.SignInState;
import com.jalnotra.news.settings.ShareInfo;

import java.util.List;

/**
 * Callbacks a channel screen must implement: loading and error states, the red packet and tab list,
 * and the sign-in state and result.
 */
public interface ChannelContract {
    interface ChannelView {

        void showRedPacket(ShareInfo redPacket);

        void showTabs(List<TabInfo> tabs);

        void showLoading();

        void onError();

        void hideLoading();

        void showSignInfo(SignInState signInfo);

        void setRedPacketVisible(boolean visible);

        void showSignResult(SignInState signResult);
    }
}
