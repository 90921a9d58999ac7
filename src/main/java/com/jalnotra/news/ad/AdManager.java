/*
 * Hands out ads from two sources, preferring the SDK's queue and falling back to a local queue of
 * feed ads. Both queues are static, so every instance and caller shares them; init must run on an
 * instance before the SDK queue can fill, and clear empties only the local one. nextAd turns
 * whichever ad it takes into an AdItem whose listener sends impressions and clicks back to that
 * source.
 */
package com.jalnotra.news.ad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jalnotra.news.feed.api.simple.SimpleRequest;
import com.jalnotra.news.util.ApplicationUtil;

import java.util.ArrayDeque;
import java.util.Queue;

import ad.nativeads.NativeAdBean;
import ad.nativeads.NativeAdService;

public class AdManager {
    private static Queue<com.jalnotra.news.feed.FeedAdItem> localQueue = new ArrayDeque<>();
    private NativeAdService sdkLoader;

    public AdManager() {
    }

    /**
     * Total of ads waiting in the SDK queue and the local queue.
     */
    public static int getCount() {
        return NativeAdService.getQueueSize() + localQueue.size();
    }

    public void init(Activity activity) {
        // The SDK service is built and asked to load once per instance; later init calls do
        // nothing.
        if (sdkLoader == null) {
            sdkLoader = new NativeAdService(
                    ApplicationUtil.isDebugBuild(),
                    activity,
                    "YOUR_SDK_APP_ID",
                    "YOUR_POS_ID"
            );
            sdkLoader.loadAds();
        }
    }

    public void clear() {
        localQueue.clear();
    }


    public static synchronized void enqueue(com.jalnotra.news.feed.FeedAdItem item) {
        // Caps the local queue at seven: when it already holds seven, the oldest is dropped before
        // the new one goes in, so the size stays at seven.
        if (localQueue.size() > 6) {
            localQueue.poll();
        }
        localQueue.offer(item);
    }

    public static AdItem nextAd() {
        AdItem ad = null;

        // SDK ads win; a local feed ad is used only when no unexpired SDK ad is left.
        NativeAdBean nativeAdBean = pollSdkAd();
        if (nativeAdBean != null) {
            ad = fromNativeAd(nativeAdBean);
        } else {
            com.jalnotra.news.feed.FeedAdItem item = localQueue.poll();
            if (item != null) {
                ad = item;

                // The feed ad's listener requests its win-notice URL on impression and opens its
                // click URL with ACTION_VIEW from the tapped view's context.
                item.setListener(new AdListener() {
                    @Override
                    public void onTrack() {
                        new SimpleRequest().request(item.getWinNoticeUrl());
                    }

                    @Override
                    public void onOpen(View view) {
                        Intent intent = new Intent();

                        // 指定 ACTION_VIEW 动作：打开 URL
                        intent.setAction(Intent.ACTION_VIEW);

                        // 将字符串转换为 Uri 并设置给 Intent
                        intent.setData(Uri.parse(item.getClickUrl()));

                        view.getContext().startActivity(intent);
                    }
                });
            }
        }
        return ad;
    }

    private static NativeAdBean pollSdkAd() {
        NativeAdBean ad = NativeAdService.pollAd();
        if (ad == null) {
            return null;
        }
        // Expired entries are dropped and the next one is polled in turn, until a live ad is found
        // or the queue is empty.
        if (ad.isExpired(900)) { //如果过期了过滤到
            return pollSdkAd();

        }
        return ad;
    }

    private static AdItem fromNativeAd(final NativeAdBean nativeAd) {
        AdItem ad = new AdItem();

        // Ads built here get type 2, and their style is 2 when an image source exists and 1
        // otherwise.
        ad.setType(2);

        String src = nativeAd.getImgSrc();
        if (!TextUtils.isEmpty(src)) {
            ad.setStyle(2);
        } else {
            ad.setStyle(1);
        }
        ad.setImageUrl(src);
        ad.setIconUrl(nativeAd.getIconSrc());
        ad.setDescription(nativeAd.getDesc());
        ad.setTitle(nativeAd.getTitle());
        ad.setAdId(nativeAd.getId());

        ad.setListener(new AdListener() {
            @Override
            public void onTrack() {
                NativeAdService.reportImpression(nativeAd);
            }

            @Override
            public void onOpen(View view) {
                NativeAdService.reportClick(view, nativeAd);
            }
        });
        return ad;
    }

}
