package com.jalnotra.news.api.channel;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;

import java.util.Map;

/**
 * The layout is fetched with headers only: device and access tokens, no body.
 */
class ChannelRequest extends CommonHeaders {
    public Map<String, String> buildParams(Context context) {
        return new CommonHeaderBuilder(context)
                .addDeviceToken()
                .addAccessToken()
                .build();
    }
}
