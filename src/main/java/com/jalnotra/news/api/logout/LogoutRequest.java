/*
 * Builds the logout request: a map holding the device and access tokens, and a JSON body with no
 * fields.
 */
package com.jalnotra.news.api.logout;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;
import com.jalnotra.news.net.base.NetRequest;

import java.util.Map;

import okhttp3.RequestBody;

class LogoutRequest extends CommonHeaders {

    public Map<String, String> buildParams(Context context) {
        return new CommonHeaderBuilder(context)
                .addDeviceToken()
                .addAccessToken()
                .build();
    }

    /**
     * Made with buildEmpty, so nothing is put into the body.
     */
    public RequestBody buildBody() {
        return new NetRequest.JsonBodyBuilder()
                .buildEmpty();
    }
}
