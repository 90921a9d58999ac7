/*
 * Supplies the headers for a report call, built by CommonHeaderBuilder with the device token added
 * before the access token.
 */
package com.jalnotra.news.net.service.report;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;

import java.util.Map;

class ReportRequest extends CommonHeaders {

    @Override
    public Map<String, String> getHeaders(Context context) {
        return new CommonHeaders.CommonHeaderBuilder(context)
                .addDeviceToken()
                .addAccessToken()
                .build();
    }
}
