package com.jalnotra.news.api.friend;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;
import com.jalnotra.news.net.base.NetRequest;

import java.util.Map;

import okhttp3.RequestBody;

class FriendListRequest extends CommonHeaders {

    public Map<String, String> buildParams(Context context) {
        return new CommonHeaderBuilder(context)
                .addDeviceToken()
                .addAccessToken()
                .build();
    }

    /**
     * The list is the logged-in user's, named by the access token, so the body is empty.
     */
    public RequestBody buildBody() {
        return new NetRequest.JsonBodyBuilder()
                .buildEmpty();
    }
}
