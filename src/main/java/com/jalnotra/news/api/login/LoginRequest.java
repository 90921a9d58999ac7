/*
 * Builds the headers and the JSON body for the password reset call made by LoginApi.
 */
package com.jalnotra.news.api.login;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;
import com.jalnotra.news.net.base.NetRequest;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * The user is not logged in, so only the device token header is sent; the mobile goes as
 * "username", as in the login calls.
 */
class LoginRequest extends CommonHeaders {

    /**
     * Has the same signature as the inherited buildParams and replaces it with a header set that
     * holds the device token alone.
     */
    public Map<String, String> buildParams(Context context) {
        return new CommonHeaderBuilder(context)
                .addDeviceToken()
                .build();
    }

    /**
     * Keys are username, password and vcode. The vcode is the SMS code, and it is sent together
     * with the new password in one body.
     */
    public RequestBody buildBody(String mobile, String password, String vcode) {
        return new NetRequest.JsonBodyBuilder()
                .put("username", mobile)
                .put("password", password)
                .put("vcode", vcode)
                .build();
    }
}
