package com.jalnotra.news.net.request.config.countdown;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;

import java.util.Map;

class ConfigParams extends CommonHeaders {


    /**
     * Builds the common access-token and device-token headers. This request sends no query parameters.
     */
    public Map<String,String> buildHeaders(Context context) {

        return new CommonHeaderBuilder(context)
                .addAccessToken()
                .addDeviceToken()
                .build();
    }

}
