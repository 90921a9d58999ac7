/*
 * Builds the request map for the ad source call from the device token and the access token,
 * through the shared CommonHeaderBuilder.
 */
package com.jalnotra.news.api.adsource;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;

import java.util.Map;

class AdSourceRequest extends CommonHeaders {
    public Map<String, String> buildParams(Context context) {
        return new CommonHeaderBuilder(context)
                .addDeviceToken()
                .addAccessToken()
                .build();
    }
}
