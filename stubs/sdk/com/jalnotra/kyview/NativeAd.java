// Stand-in for the ad SDK's native ad loader, which no registry serves: no network; each request
// reports one ad map (keys adId, adIcon, title, description, sec_description, adImage, with no
// images) to the listener on the main thread, and impressions and clicks are only logged.
package com.jalnotra.kyview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jalnotra.interfaces.OnAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeAd {
    private static int served;

    private final String slotId;
    private OnAdListener listener;

    public NativeAd(Context context, String appKey, String slotId) {
        this.slotId = slotId;
    }

    public void setNativeAdListener(OnAdListener listener) {
        this.listener = listener;
    }

    public void requestAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> ad = new HashMap<>();
                ad.put("adId", slotId + "-" + (++served));
                ad.put("adIcon", "");
                ad.put("title", "Stand-in ad " + served);
                ad.put("description", "Native ad from the ad SDK stand-in");
                ad.put("sec_description", "");
                ad.put("adImage", "");
                List<HashMap> ads = new ArrayList<>();
                ads.add(ad);
                if (listener != null) {
                    listener.onReceivedAd(NativeAd.this, ads);
                }
            }
        });
    }

    public void reportImpression(String adId) {
        Log.d("NativeAd", "impression " + adId);
    }

    public void reportClick(String adId, int x, int y) {
        Log.d("NativeAd", "click " + adId + " at " + x + "," + y);
    }
}
