/*
 * Builds the headers and JSON body for the countdown request: the access and device tokens come
 * from CommonHeaderBuilder for the given Context.
 */
package com.jalnotra.news.api.countdown;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;
import com.jalnotra.news.net.base.NetRequest;

import java.util.Map;

import okhttp3.RequestBody;

class CountdownParams extends CommonHeaders {

    public Map<String, String> getHeaders(Context context) {
        return new CommonHeaderBuilder(context)
                .addAccessToken()
                .addDeviceToken()
                .build();
    }

    /**
     * contentId is sent under the key newsid and topicId under topicid; os is always the fixed
     * string Android, whatever the caller passes.
     */
    public RequestBody buildBody(String contentId, String url, String topicId, int position,  String title, String origin){
        return new NetRequest.JsonBodyBuilder()
                .put("newsid", contentId)
                .put("newsurl", url)
                .put("topicid",topicId)
                .put("position", position)
                .put("os","Android")
                .put("title", title)
                .put("origin", origin)
                .build();
    }
}
