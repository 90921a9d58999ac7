/*
 * Declares the view and presenter callbacks that the account tab uses to load tasks, account data
 * and banners and to show the results.
 */
package com.jalnotra.news.tab_account;

import android.content.Context;

import com.jalnotra.news.model.UserInfo;

import java.util.List;

import eldelia.banner.item.BannerItem;

public interface AccountContract {

  interface View2 {
    void showAccount(UserInfo userInfo);

    void showBanners(List<BannerItem> actions, int interval);

    void showInviteLabel();
  }

  interface Presenter {
    void loadTasks(Context context);

    void loadAccount(Context context);

    void loadBanners(Context context);
  }
}
