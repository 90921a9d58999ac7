/*
 * Builds the SMS login request: a map with the device token, and a JSON body carrying the username
 * and the verification code under "vcode".
 */
package com.jalnotra.news.api.user.sms;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;
import com.jalnotra.news.net.base.NetRequest;

import java.util.Map;

import okhttp3.RequestBody;

class SmsLoginRequest extends CommonHeaders {

    public Map<String, String> buildParams(Context context) {
        return new CommonHeaderBuilder(context)
                .addDeviceToken()
                .build();
    }

    /**
     * Only the device token goes in the headers.
     */
    public RequestBody buildBody(String userName, String vcode) {
        // Only these two fields are put here.
        return new NetRequest.JsonBodyBuilder()
                .put("username", userName)
                .put("vcode", vcode)
                .build();
    }
}
