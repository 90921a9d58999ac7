/*
 * Builds the task-config request headers, which carry only the device token and no access token.
 */
package com.jalnotra.news.api.task;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;

import java.util.Map;

class TaskRequest extends CommonHeaders {
    @Override
    public Map<String, String> buildParams(Context context) {
        return new CommonHeaderBuilder(context).addDeviceToken().build();
    }
}
