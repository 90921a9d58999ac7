/*
 * Supplies the header map for the task button request by adding the device token and then the
 * access token.
 */
package com.jalnotra.news.task.button;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;

import java.util.Map;

class TaskButtonHeaders extends CommonHeaders {

    @Override
    public Map<String, String> buildHeaders(Context context) {
        return new CommonHeaderBuilder(context).addDeviceToken().addAccessToken().build();
    }

}
