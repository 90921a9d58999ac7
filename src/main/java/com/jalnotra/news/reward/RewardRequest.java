/*
 * Builds the headers and JSON body for a reward operation on a news item. The body carries the
 * item and topic identifiers along with the position, title and origin.
 */
package com.jalnotra.news.reward;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;
import com.jalnotra.news.net.base.NetRequest;

import java.util.Map;

import okhttp3.RequestBody;

class RewardRequest extends CommonHeaders {

    @Override
    public Map<String, String> buildHeaders(Context context) {
        // The access token is added before the device token, which is the reverse of the order
        // used by the other header classes.
        return new CommonHeaderBuilder(context).addAccessToken().addDeviceToken().build();
    }

    /**
     * Keys are sent in lowercase and position goes in as a JSON number; os is always the literal
     * Android, whatever the caller passes.
     */
    public RequestBody buildRequestBody(String newsId, String newsUrl, String topicId, int position, String title, String origin) {
        return new NetRequest.JsonBodyBuilder()
                .put("newsid", newsId)
                .put("newsurl", newsUrl)
                .put("topicid", topicId)
                .put("position", position)
                .put("os", "Android")
                .put("title", title)
                .put("origin", origin)
                .build();
    }
}
