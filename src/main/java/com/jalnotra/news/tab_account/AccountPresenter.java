/*
 * Turns three network requests into view updates through callbacks. Each load method builds a new
 * service and listener, so calls do not share request state. The presenter only holds the view it
 * was given, and calls it from each success path. loadAccount also keeps the shared AccountManager
 * singleton in step: it copies the fetched data into it and saves it before the view sees the
 * data. loadBanners maps the ad actions into banner items and picks the slide interval from the
 * first action.
 */
package com.jalnotra.news.tab_account;

import android.content.Context;

import com.jalnotra.news.model.ActionInfo;
import com.jalnotra.news.model.UserInfo;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.api.ads.AdsService;
import com.jalnotra.news.api.task.TaskFetchService;
import com.jalnotra.news.net.service.user.UserService;
import com.jalnotra.news.net.base.BaseResponseListener;
import com.jalnotra.news.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import eldelia.banner.item.BannerItem;

public class AccountPresenter implements AccountContract.Presenter {

    private AccountContract.View2 view;

    public AccountPresenter(AccountContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadTasks(final Context context) {
        // The fetched task data is never read; any successful response only makes the view show
        // the invite label.
        new TaskFetchService().fetchTasks(context, new BaseResponseListener<Object>() {
            @Override
            public void onSuccess(Object response) {
                view.showInviteLabel();
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                ToastUtil.showDebugToast(context, msg);
            }
        });
    }

    @Override
    public void loadAccount(final Context context) {
        new UserService().fetchUser(context, new BaseResponseListener<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                // The account singleton is filled and saved before the view is updated, so other
                // screens that read AccountManager see the same data the view shows.
                UserInfo.copyToAccount(data, AccountManager.getInstance());
                AccountManager.getInstance().persist(context);
                view.showAccount(data);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // An error code of 301 clears the local login; other errors only get the base
                // listener's handling.
                if (code == 301) {
                    AccountManager.getInstance().logout(context);
                }
            }
        });
    }

    @Override
    public void loadBanners(final Context context) {
        new AdsService().fetchAds(context, new BaseResponseListener<List<ActionInfo>>() {
            @Override
            public void onSuccess(List<ActionInfo> actions) {
                if (actions.size() > 0) {
                    // the interval is given in seconds; fall back to 3 seconds
                    int interval = actions.get(0).getInterval() * 1000;
                    // For example, an interval of 5 becomes 5000 ms, while 0 or a negative value
                    // yields 3000 ms.
                    view.showBanners(toBanners(context, actions), interval > 0 ? interval : 3000);
                } else {
                    // An empty list still reaches the view, as a null banner list with a zero
                    // interval.
                    view.showBanners(null, 0);
                }
            }
        });
    }

    /**
     * Builds one banner per action, in list order, and keeps the action itself as the banner
     * detail so a click can reach the source data.
     */
    private static List<BannerItem> toBanners(Context context, List<ActionInfo> actions) {
        List<BannerItem> banners = new ArrayList<>();
        BannerItem banner;
        for (ActionInfo action : actions) {
            banner = new BannerItem();
            banner.setImageUrl(action.getImageUrl());
            banner.setTitle(action.getTitle());
            banner.setLink(action.getLinkUrl());
            banner.setDetail(action);
            banners.add(banner);
            // Actions are attached only when a context is given; a null context still produces the
            // banners.
            if (context != null) {
                action.attach(context);
            }
        }
        return banners;
    }
}
