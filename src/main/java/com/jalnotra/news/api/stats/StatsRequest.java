/*
 * Adds the feedback JSON body to the headers inherited from CommonHeaders, with the keys type,
 * content and contact.
 */
package com.jalnotra.news.api.stats;

import com.jalnotra.news.net.CommonHeaders;
import com.jalnotra.news.net.base.NetRequest;

import okhttp3.RequestBody;

class StatsRequest extends CommonHeaders {
    public RequestBody buildBody(String type, String content, String contact) {
        return new NetRequest.JsonBodyBuilder()
                .put("type", type)
                .put("content", content)
                .put("contact", contact)
                .build();
    }
}
