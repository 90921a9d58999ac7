/*
 * Shapes the registration call: the headers come from a CommonHeaderBuilder with the device token
 * added, and the body is JSON built by NetRequest.JsonBodyBuilder.
 */
package com.jalnotra.news.api.device;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;
import com.jalnotra.news.net.base.NetRequest;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Device registration sends only the device token header; the device facts travel in the
 * News-dev header that every request carries.
 */
class DeviceRequest extends CommonHeaders {

    /**
     * Has the same signature as the inherited buildParams and replaces it, so the default header
     * set is not sent with this call.
     */
    public Map<String, String> buildParams(Context context) {
        return new CommonHeaderBuilder(context)
                .addDeviceToken()
                .build();
    }

    /**
     * userid is omitted while null (guest).
     */
    public RequestBody buildBody(String userid) {
        // The builder collects the pair, and build produces the RequestBody that registerDevice
        // passes to registerDev.
        return new NetRequest.JsonBodyBuilder()
                .put("userid", userid)
                .build();
    }
}
