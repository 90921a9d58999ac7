/*
 * Prepares the request that asks for a verification code: its headers carry only the device token,
 * and its body holds the phone number, image code and verify type.
 */
package com.jalnotra.news.net.service.verify;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;
import com.jalnotra.news.net.base.NetRequest;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 验证码请求
 */
class VerifyRequest extends CommonHeaders {

    public Map<String, String> getHeaders(Context context) {
        return new CommonHeaderBuilder(context)
                .addDeviceToken()
                .build();
    }

    /**
     * verifyType goes into the body as a number, not a string.
     */
    public RequestBody buildCodeBody(String phoneNumber, String apiCode, int verifyType) {
        NetRequest.JsonBodyBuilder builder = new NetRequest.JsonBodyBuilder();
        builder.put("phone", phoneNumber)
                .put("apivcode", apiCode)
                .put("type", verifyType);
        return builder.build();
    }
}
