/*
 * Builds the ads request: access and device tokens go in the common headers, and a separate map
 * adds a fixed "ps" value of "3".
 */
package com.jalnotra.news.api.ads;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;
import com.jalnotra.news.net.base.NetRequest;

import java.util.Map;

class AdsRequest extends CommonHeaders {
    @Override
    public Map<String, String> buildParams(Context context) {
        return new CommonHeaderBuilder(context).addAccessToken().addDeviceToken().build();
    }

    public Map<String, String> buildExtraParams() {
        return new NetRequest.HeaderMapBuilder().add("ps", "3").build();
    }
}
