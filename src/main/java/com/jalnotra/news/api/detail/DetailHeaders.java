/*
 * Supplies the headers of the album request: the device and access tokens, added through
 * CommonHeaderBuilder for the given Context.
 */
package com.jalnotra.news.api.detail;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;

import java.util.Map;

class DetailHeaders extends CommonHeaders {

    public Map<String, String> getHeaders(Context context) {
        return new CommonHeaderBuilder(context)
                .addDeviceToken()
                .addAccessToken()
                .build();
    }
}
