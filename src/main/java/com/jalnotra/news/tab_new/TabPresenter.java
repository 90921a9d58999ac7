/*
 * Presenter behind a channel tab screen. It turns a channel's stored items into tab fragments,
 * reorders them from the server, and drives the sign-in and red packet requests, reporting every
 * outcome to the ChannelView. Items are kept in the application by channel key. applyOrder
 * rewrites their selected flag and rank and saves them, then loadChannels reads them back, sorts
 * them and builds a TabInfo for each selected item. Sign-in and red packet actions open
 * LoginActivity when no account is logged in. Otherwise they show loading, which each request's
 * onFinish hides.
 */
package com.jalnotra.news.tab_new;

import android.content.Context;

import com.jalnotra.news.InitApplication;
import com.jalnotra.news.base.TabInfo;
import com.jalnotra.news.login.LoginActivity;
import com.jalnotra.news.model.NewsChannel;
import com.jalnotra.news.model.RankedItem;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.settings.SignInState;
import com.jalnotra.news.settings.ShareInfo;
import com.jalnotra.news.net.ErrorHandlingListener;
import com.jalnotra.news.net.base.BaseResponseListener;
import com.jalnotra.news.net.request.config.countdown.ConfigClient;
import com.jalnotra.news.task.status.TaskStatusFetcher;
import com.jalnotra.news.task.button.TaskButtonFetcher;
import com.jalnotra.news.task.visibility.TaskVisibilityFetcher;
import com.jalnotra.news.api.topics.TopicsApi;
import com.jalnotra.news.tab_new.tab.feed.DocFragment;
import com.jalnotra.news.tab_new.tab.feed.MixedFragment;
import com.jalnotra.news.tab_new.tab.feed.PhotoFragment;
import com.jalnotra.news.tab_new.tab.web.ChannelWebFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TabPresenter {
    /**
     * The presenter's only output, and every result and error is handed to it.
     */
    private ChannelContract.ChannelView view;

    public TabPresenter(ChannelContract.ChannelView view) {
        this.view = view;
    }

    /**
     * Works only when the application object is an InitApplication, since the cast throws
     * ClassCastException otherwise.
     */
    private InitApplication getInitApplication(Context context) {
        return (InitApplication) context.getApplicationContext();
    }

    public void loadChannels(final Context context, final NewsChannel channel) {
        String key = channel.getKey();

        // This is the list saved by putDataList under the same key. Sorting it by RankedItem's
        // natural order sets the order of the tabs.
        List<RankedItem> dataList = getInitApplication(context).getDataList(key);

        Collections.sort(dataList);

        List<TabInfo> tabList = new ArrayList<>();
        int size = dataList.size();
        for (int j = 0; j < size; j++) {
            RankedItem channel2 = dataList.get(j);
            boolean isSelected = channel2.isSelected();
            // Unselected items get no tab.
            if (!isSelected) {
                continue;
            }

            TabInfo tabInfo = null;

            String tabTitle = channel2.getTitle();
            // A null label becomes "unknow", which matches no branch, so that item is skipped.
            // Example: label "native" with id "video" gives a PhotoFragment, any other native id
            // gives a MixedFragment, and "nativebaidu" gives a DocFragment.
            String label = null == channel2.getLabel() ? "unknow" : channel2.getLabel();
            if (label.equals("webview")) {
                tabInfo = new TabInfo(tabTitle, ChannelWebFragment.newInstance(channel2));
            } else if (label.equals("native")) {
                if (channel2.getId().equals("video")) {
                    tabInfo = new TabInfo(tabTitle, PhotoFragment.newInstance(channel2));
                } else {
                    tabInfo = new TabInfo(tabTitle, MixedFragment.newInstance(channel2));
                }
            } else if (label.equals("nativebaidu")) {
                tabInfo = new TabInfo(tabTitle, DocFragment.newInstance(channel2));
            }
            // Any label other than the three handled ones leaves tabInfo null, and the item is
            // dropped.
            if (null != tabInfo) {
                tabList.add(tabInfo);
            }
        }
        // Runs even when no item is selected, so the view then receives an empty tab list.
        view.showTabs(tabList);
    }

    /**
     * Fetches the user's order for this channel key and applies it. On failure the view is only
     * told of the error, and the stored list is not touched.
     */
    public void loadUserOrder(final Context context, final NewsChannel channel) {
        String key = channel.getKey();
        // The reply is used as a list of item names in display order. Null is passed as the fourth
        // argument.
        new TopicsApi().fetchTopics(context, AccountManager.getInstance().getId(), key, null, new BaseResponseListener<List<String>>() {
            @Override
            public void onSuccess(List<String> channelOrder) {
                applyOrder(context, channelOrder, channel);
            }

            @Override
            public void onError(int code, String msg) {
                // The base listener's own error handling runs first, and then the view is told.
                super.onError(code, msg);
                view.onError();
            }
        });
    }

    private void applyOrder(Context context, List<String> channelOrder, NewsChannel channel) {
        // A null or empty order changes no item, but the list is still saved and the tabs are
        // still rebuilt below.
        if (null != channelOrder && channelOrder.size() != 0) {
            // Maps each name to its index. A name that appears twice keeps its last index, because
            // put overwrites. Example: [news, sport] gives news=0 and sport=1.
            final Map<String, Integer> orderMap = new LinkedHashMap<>();
            for (int k = 0; k < channelOrder.size(); k++) {
                orderMap.put(channelOrder.get(k), k);
            }

            for (RankedItem c : channel.getItems()) {
                String cateName = c.getName();
                // Named items become selected and take their position as rank. All other items are
                // deselected but keep their old rank.
                if (orderMap.containsKey(cateName)) {
                    c.setSelected(true);
                    c.setRank(orderMap.get(cateName));
                } else {
                    c.setSelected(false);
                }
            }
        }

        //保存数据并且重新加载
        getInitApplication(context).putDataList(channel.getKey(), channel.getItems());
        // Must follow the save above, because loadChannels reads the list back from the
        // application by key.
        loadChannels(context, channel);
    }

    /**
     * The two requests run independently, so their replies can arrive in either order. Neither
     * overrides onError, so failures get only BaseResponseListener's default handling.
     */
    public void loadSignState(Context context) {
        new ConfigClient().fetchSignIn(context, new BaseResponseListener<SignInState>() {
            @Override
            public void onSuccess(SignInState config) {
                view.showSignInfo(config);
            }
        });

        new TaskVisibilityFetcher().fetchVisibility(context, new BaseResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean visibility) {
                view.setRedPacketVisible(visibility);
            }
        });
    }

    /**
     * When no one is logged in, LoginActivity opens and no request is sent. Otherwise loading
     * stays visible until onFinish, and a success feeds the same SignInState to both the sign info
     * and the sign result.
     */
    public void signIn(final Context context) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            LoginActivity.start(context);
        } else {
            view.showLoading();
            new TaskStatusFetcher().fetchStatus(context, new ErrorHandlingListener<SignInState>() {
                @Override
                public void onFinish() {
                    view.hideLoading();
                }

                @Override
                public void onSuccess(SignInState taskStatus) {
                    view.showSignInfo(taskStatus);
                    view.showSignResult(taskStatus);
                }
            });
        }
    }


    public void loadRedPacket(final Context context) {
        // Same login gate as signIn. On success the red packet button is shown before the red
        // packet itself.
        if (!AccountManager.getInstance().isLoggedIn()) {
            LoginActivity.start(context);
        } else {
            view.showLoading();
            new TaskButtonFetcher().fetchButton(context, new ErrorHandlingListener<ShareInfo>() {
                @Override
                public void onFinish() {
                    view.hideLoading();
                }

                @Override
                public void onSuccess(ShareInfo button) {
                    // Set visible here whatever the visibility request in loadSignState reported.
                    view.setRedPacketVisible(true);
                    view.showRedPacket(button);
                }
            });
        }
    }
}
