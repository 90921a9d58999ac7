/*
 * Shows the about screen: the app version label, a shortcut that launches another app by package
 * name, and a hidden tap counter. Each tap on the version label does two things. It records the
 * tap time for the counter, which shows the channel name after a fast run of taps. It also copies
 * the JPush registration id to the clipboard.
 */
package com.jalnotra.news.tab_account;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.jalnotra.news.R;
import com.jalnotra.news.base.ToolbarActivity;
import com.jalnotra.news.util.ApplicationUtil;
import com.jalnotra.news.util.ClipboardUtil;

public class AboutUsActivity extends ToolbarActivity {
    /**
     * Sliding window of the last ten tap times from SystemClock.uptimeMillis, oldest at index 0.
     * It starts as all zeros, so the first nine taps can't pass the check.
     */
    long[] clickTimestamps = new long[10];

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_aboutus);
        setupToolbar((Toolbar) findViewById(R.id.toolbar), true, getString(R.string.title_about_us));

        TextView tvVerName = (TextView) findViewById(R.id.aboutus_vername);
        String version = ApplicationUtil.getVersionName(getActivityContext());
        tvVerName.setText("v" + version);
        tvVerName.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                handleVersionClick();
                copyPushId();
            }
        });

        findViewById(R.id.aboutus_open_wechat).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ApplicationUtil.launchApp(getActivityContext(), "com.tencent.mm");
            }
        });
    }

    /**
     * Drops the oldest time and appends now. The toast fires only when the oldest of the ten
     * stored taps is no more than 2000 ms old, meaning ten taps within two seconds. For example,
     * with now = 50000, slot 0 must be at least 48000.
     */
    private void handleVersionClick() {
        // shift items to left
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        // append most recent uptimeMillis to last element
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
        // check threshold
        if (clickTimestamps[0] >= SystemClock.uptimeMillis() - 2000L) {
            // Each further tap inside the window shows the toast again, because the window just
            // slides along.
            Toast.makeText(this, ApplicationUtil.getChannelName(this), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on every version tap, not only after the ten-tap run. The third argument to copyText is
     * passed as null.
     */
    private void copyPushId() {
        String registrationID = JPushInterface.getRegistrationID(this);
        ClipboardUtil.copyText(this, registrationID, null);

    }


}
