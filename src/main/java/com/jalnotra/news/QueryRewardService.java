package com.jalnotra.news;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jalnotra.news.net.service.report.ReportService;
import com.jalnotra.news.util.LogUtil;

/**
 * Started service that passes "callback.url" to reportCallback after "callback.time" seconds
 * (default 5), posted on a Handler of the main thread, then stops for that start.
 */
@Deprecated
public class QueryRewardService extends Service {
    public QueryRewardService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process died brings no intent, so there is nothing to report.
        if (null == intent) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String callbackUrl = intent.getStringExtra("callback.url");
        // The extra is in seconds: the default of 5 gives 5000 ms.
        int delayTime = intent.getIntExtra("callback.time", 5) * 1000;

        if (!TextUtils.isEmpty(callbackUrl)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reportCallback(callbackUrl);
                    stopSelf(startId);
                }
            }, delayTime);
        } else {
            LogUtil.logException(new NullPointerException("callback url null"));
            stopSelf(startId);
        }

        return super.onStartCommand(intent, flags, startId);
    }


    private void reportCallback(String url) {
        new ReportService().submitReport(this, url);
    }
}
