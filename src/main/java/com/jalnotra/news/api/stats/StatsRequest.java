package com.jalnotra.news.api.stats;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;
import com.jalnotra.news.net.base.NetRequest;

import java.util.Map;

import okhttp3.RequestBody;

class StatsRequest extends CommonHeaders {

    public Map<String, String> buildParams(Context context) {
        return new CommonHeaderBuilder(context)
                .addDeviceToken()
                .addAccessToken()
                .build();
    }

    public RequestBody buildBody(String type, String content, String contact) {
        return new NetRequest.JsonBodyBuilder()
                .put("type", type)
                .put("content", content)
                .put("contact", contact)
                .build();
    }
}
