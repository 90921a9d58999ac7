/*
 * Supplies the header map for topic list requests by adding the device token and then the access
 * token through the shared builder.
 */
package com.jalnotra.news.feed.topic;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;

import java.util.Map;

class TopicHeaders extends CommonHeaders {

    @Override
    public Map<String, String> buildHeaders(Context context) {
        return new CommonHeaderBuilder(context).addDeviceToken().addAccessToken().build();
    }

}
