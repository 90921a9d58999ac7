// Stand-in for the ad SDK's banner view, which no registry serves: an empty view, no network,
// that reports a received ad to its listener once the listener is set.
package com.jalnotra.kyview;

import android.content.Context;
import android.view.View;

import com.jalnotra.interfaces.OnAdListener;

public class BannerAdView extends View {

    public BannerAdView(Context context, String appKey, String adSpaceId, int adTypeSize, int animate,
                        int expSize, String bgColor, int refreshTime, boolean isTest) {
        super(context);
    }

    public void setBannerAdListener(final OnAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onReceivedAd(BannerAdView.this, null);
            }
        });
    }
}
