/*
 * Each public method names a tip kind and its text resource. showOnce looks up that kind's flag in
 * the advert.tips preferences, sets it, and then shows a SignTipDialog with the tip text. The
 * flags persist in the preferences file, so a tip does not come back after a restart.
 */
package com.jalnotra.news.deeplink;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;

import com.jalnotra.news.R;
import com.jalnotra.news.tab_new.SignTipDialog;

/**
 * Shows the one-off tips: each kind appears once per install, the first time its screen asks.
 */
public class AdvertLauncher {
    private final Context context;
    private final FragmentManager fragmentManager;

    public AdvertLauncher(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public void showNewsTips() {
        showOnce("news", R.string.tip_news);
    }

    public void showVideoTips() {
        showOnce("video", R.string.tip_video);
    }

    public void showCoinTips() {
        showOnce("coin", R.string.tip_coin_advert);
    }

    private void showOnce(String kind, @StringRes int tipRes) {
        // One private preferences file serves all kinds, and each kind is its own boolean key.
        SharedPreferences pref = context.getSharedPreferences("advert.tips", Context.MODE_PRIVATE);
        if (pref.getBoolean(kind, false)) {
            return;
        }
        // The flag is written before the dialog is shown, so a tip whose dialog fails to show or
        // is closed at once is still not offered again.
        pref.edit().putBoolean(kind, true).apply();
        // The tag tip_ plus the kind keeps each tip's dialog distinct in the FragmentManager.
        SignTipDialog.newInstance(context.getString(tipRes)).show(fragmentManager, "tip_" + kind);
    }
}
