/*
 * Settings screen with the image-cache size and a clear action, change password for logged-in
 * users, the FAQ, an upgrade check and the about screen. cacheSizeMb is shared state.
 * refreshCacheSize sets it from the image cache directory and updates the label. The clear action
 * reads it to decide whether there is anything to delete and to report how much was freed.
 */
package com.jalnotra.news.tab_account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.base.ToolbarActivity;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.tab_account.detail.ChangePasswordActivity;
import com.jalnotra.news.util.FileCacheUtil;
import com.jalnotra.news.util.ToastUtil;
import com.tencent.bugly.beta.Beta;
import com.tencent.smtt.sdk.QbSdk;

import java.io.IOException;

public class SettingsActivity extends ToolbarActivity {

    /**
     * Size in megabytes, recomputed by refreshCacheSize. It is 0 when the directory is empty or
     * its size could not be read.
     */
    private float cacheSizeMb;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        setupToolbar((Toolbar) findViewById(R.id.toolbar), true,
                getString(R.string.title_system_setting));
        refreshCacheSize();
        initClickListeners();
    }

    private String getImageCachePath() {
        return FileCacheUtil.getImageCacheDir(getActivityContext());
    }

    /**
     * The size is treated as bytes and divided by 1024 twice; for example 5242880 gives 5.00. If
     * reading the size throws, the value stays 0 and the label shows "0.00mb".
     */
    public void refreshCacheSize() {
        cacheSizeMb = 0;
        try {
            cacheSizeMb = FileCacheUtil.getSizeOfPath(getImageCachePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        cacheSizeMb = (float) (cacheSizeMb / 1024.0 / 1024.0);
        updateCacheSizeLabel();
    }

    private void initClickListeners() {
        findViewById(R.id.my_collection).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ToastUtil.showShortToastRes(getActivityContext(), R.string.func_wait);
            }
        });

        View changePwdView = findViewById(R.id.change_pwd);
        changePwdView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getActivityContext(), ChangePasswordActivity.class);
                startActivity(intent);
            }
        });
        // Decided once in onCreate. A login or logout while this screen stays open does not change
        // the visibility.
        if (AccountManager.getInstance().isLoggedIn()) {
            changePwdView.setVisibility(View.VISIBLE);
        } else {
            changePwdView.setVisibility(View.GONE);
        }

        findViewById(R.id.clear_cache).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // An exact zero compare. It matches both an empty cache and a failed size read,
                // and in both cases nothing is deleted.
                if (cacheSizeMb == 0) {
                    ToastUtil.showShortToast(getActivityContext(),
                            getString(R.string.clear_nothing));
                    return;
                }
                try {
                    FileCacheUtil.deletePath(getImageCachePath(), false);
                    // The toast uses the size from before deletion, so it must come before
                    // refreshCacheSize resets the value.
                    ToastUtil.showShortToast(getActivityContext(),
                            getString(R.string.clear_success) + " " + String.format("%.2f", cacheSizeMb) + "mb");
                    refreshCacheSize();
                    // The web view cache is cleared only after the image cache delete succeeded.
                    // An IOException from deletePath skips the toast, the refresh and this call.
                    QbSdk.clearAllWebViewCache(getActivityContext(), true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.common_question).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getActivityContext(), CommonQuestionActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.check_update).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Triggered by a user tap rather than in the background.
                Beta.checkUpgrade(true, false);
            }
        });

        findViewById(R.id.about_us).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(getActivityContext(), AboutUsActivity.class);
                startActivity(intent);
            }
        });

    }

    private void updateCacheSizeLabel() {
        TextView tvClearCache = (TextView) findViewById(R.id.clear_cache_size);
        // Uses the same two-decimal format as the clear toast, for example "(5.00mb)" after the
        // title.
        tvClearCache.setText(getString(R.string.title_clear_cache) + " (" +
                String.format("%.2f", cacheSizeMb) + "mb)");
    }

}
