/*
 * Builds the request pieces for a password change by verification code: headers with the device
 * and access tokens, and a JSON body.
 */
package com.jalnotra.news.login2;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;
import com.jalnotra.news.net.base.NetRequest;

import java.util.Map;

import okhttp3.RequestBody;

class LoginRequest extends CommonHeaders {

    @Override
    public Map<String, String> buildHeaders(Context context) {
        return new CommonHeaderBuilder(context).addDeviceToken().addAccessToken().build();
    }

    /**
     * Both values go to the JSON body under the keys vcode and password exactly as given.
     */
    public RequestBody buildRequestBody(String vcode, String password) {
        return new NetRequest.JsonBodyBuilder()
                .put("vcode", vcode)
                .put("password", password)
                .build();
    }

}
