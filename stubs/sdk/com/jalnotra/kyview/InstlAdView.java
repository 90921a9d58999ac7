// Stand-in for the ad SDK's interstitial ad, which no registry serves: no network; it reports a
// received ad to its listener once the listener is set. showInstl shows a plain dialog over the
// activity and reports its display, a tap on it as a click, and its closing.
package com.jalnotra.kyview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jalnotra.interfaces.OnAdListener;

public class InstlAdView {
    private OnAdListener listener;

    public InstlAdView(Context context, String appKey, String adSpaceId, int adType, int instlType,
                       int screenType, String bgColor, int unused, boolean isTest) {
    }

    public void setInstlAdListener(final OnAdListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReceivedAd(InstlAdView.this, null);
            }
        });
    }

    public boolean showInstl(Activity activity) {
        Dialog dialog = new Dialog(activity);
        View ad = new View(activity);
        ad.setMinimumHeight(300);
        ad.setBackgroundColor(0xFF1E88E5);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked(InstlAdView.this);
            }
        });
        dialog.setContentView(ad);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) listener.onAdClose(InstlAdView.this);
            }
        });
        dialog.show();
        if (listener != null) listener.onDisplayed(this);
        return true;
    }
}
