package com.jalnotra.news.net.user;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Overrides only buildHeaders, not buildParams, so getHeaders and buildParams still use the base
 * order.
 */
class ProfileRequestBuilder extends CommonHeaders {

    public Map<String, String> buildHeaders(Context context) {
        return new CommonHeaderBuilder(context).addAccessToken().addDeviceToken().build();
    }

    public RequestBody buildUpdateBody(String nickname, String email, String gender, String birthday) {
        return new JsonBodyBuilder().put("email", email).put("nickname", nickname)
		        .put("gender", gender.equals("男") ? "0" : "1").put("birthday", birthday).build();
    }
}
