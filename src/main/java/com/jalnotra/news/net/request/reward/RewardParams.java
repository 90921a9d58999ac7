package com.jalnotra.news.net.request.reward;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;

import java.util.Map;

class RewardParams extends CommonHeaders {

    /**
     * Builds the common device and timestamp headers. The reward request sends no query
     * parameters.
     */
    public Map<String,String> buildHeaders(Context context) {

        return new CommonHeaderBuilder(context)
                .addDeviceParams()
                .addTimestampParams()
                .build();
    }

}
