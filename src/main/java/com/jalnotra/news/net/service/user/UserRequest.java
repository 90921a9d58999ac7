/*
 * Supplies the user-info request headers from CommonHeaderBuilder, adding the access token first
 * and then the device token.
 */
package com.jalnotra.news.net.service.user;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;

import java.util.Map;

class UserRequest extends CommonHeaders {

    @Override
    public Map<String, String> getHeaders(Context context) {
        return new CommonHeaders.CommonHeaderBuilder(context)
                .addAccessToken()
                .addDeviceToken()
                .build();
    }
}
