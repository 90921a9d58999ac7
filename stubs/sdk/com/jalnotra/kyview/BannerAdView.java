// Stand-in for the ad SDK's banner view, which no registry serves: an empty view, no network,
// that reports a received ad to its listener once the listener is set, its display once it is
// attached to a window, and a tap as a click.
package com.jalnotra.kyview;

import android.content.Context;
import android.view.View;

import com.jalnotra.interfaces.OnAdListener;

public class BannerAdView extends View {
    private OnAdListener listener;

    public BannerAdView(Context context, String appKey, String adSpaceId, int adTypeSize, int animate,
                        int expSize, String bgColor, int refreshTime, boolean isTest) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(BannerAdView.this);
            }
        });
    }

    public void setBannerAdListener(final OnAdListener listener) {
        this.listener = listener;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onReceivedAd(BannerAdView.this, null);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onDisplayed(this);
    }
}
