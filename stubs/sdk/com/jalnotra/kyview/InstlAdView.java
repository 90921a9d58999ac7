// Stand-in for the ad SDK's interstitial ad, which no registry serves: no network; it reports a
// received ad to its listener once the listener is set, and showInstl shows nothing and answers
// false.
package com.jalnotra.kyview;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalnotra.interfaces.OnAdListener;

public class InstlAdView {

    public InstlAdView(Context context, String appKey, String adSpaceId, int adType, int instlType,
                       int screenType, String bgColor, int unused, boolean isTest) {
    }

    public void setInstlAdListener(final OnAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReceivedAd(InstlAdView.this, null);
            }
        });
    }

    public boolean showInstl(Activity activity) {
        return false;
    }
}
