/*
 * Builds the referral-code request: device and access tokens go in the common headers, and the
 * JSON body carries the code under "refercode".
 */
package com.jalnotra.news.api.refercode;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;
import com.jalnotra.news.net.base.NetRequest;

import java.util.Map;

import okhttp3.RequestBody;

class ReferCodeRequest extends CommonHeaders {
    @Override
    public Map<String, String> buildParams(Context context) {
        return new CommonHeaderBuilder(context).addDeviceToken().addAccessToken().build();
    }

    public RequestBody buildBody(String code) {
        return new NetRequest.JsonBodyBuilder().put("refercode", code).build();
    }
}
