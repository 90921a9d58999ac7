/*
 * Prepares the splash-ad request: its headers carry only the device token, and its body is the
 * empty JSON body from buildEmpty.
 */
package com.jalnotra.news.net.service.splash;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;
import com.jalnotra.news.net.base.NetRequest;

import java.util.Map;

import okhttp3.RequestBody;

class AdRequest extends CommonHeaders {

    public Map<String, String> getHeaders(Context context) {
        return new CommonHeaderBuilder(context)
                .addDeviceToken()
                .build();
    }

    public RequestBody getBody(Context context) {
        return new NetRequest.JsonBodyBuilder()
                .buildEmpty();
    }
}
