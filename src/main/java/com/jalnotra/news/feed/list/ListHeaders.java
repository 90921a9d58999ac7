/*
 * Supplies the header map for news list requests by chaining the shared builder to add the device
 * token and then the access token.
 */
package com.jalnotra.news.feed.list;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;

import java.util.Map;

class ListHeaders extends CommonHeaders {

    @Override
    public Map<String, String> buildHeaders(Context context) {
        return new CommonHeaderBuilder(context).addDeviceToken().addAccessToken().build();
    }
}
