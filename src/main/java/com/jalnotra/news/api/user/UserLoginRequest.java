/*
 * Builds the password login request: a map holding only the device token, with no access token
 * unlike the logout and topic requests, and a JSON body with the username and password.
 */
package com.jalnotra.news.api.user;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;
import com.jalnotra.news.net.base.NetRequest;

import java.util.Map;

import okhttp3.RequestBody;

class UserLoginRequest extends CommonHeaders {

    public Map<String, String> buildParams(Context context) {
        return new CommonHeaderBuilder(context)
                .addDeviceToken()
                .build();
    }

    public RequestBody buildBody(String userName, String password) {
        return new NetRequest.JsonBodyBuilder()
                .put("username", userName)
                .put("password", password)
                .build();
    }
}
