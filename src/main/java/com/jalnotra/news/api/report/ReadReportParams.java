/*
 * Builds the headers and JSON body of a read report. The headers carry the access and device
 * tokens; the body carries the item's ids, url, position, title and origin with the span of
 * reading.
 */
package com.jalnotra.news.api.report;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;
import com.jalnotra.news.net.base.NetRequest;

import java.util.Map;

import okhttp3.RequestBody;

class ReadReportParams extends CommonHeaders {
    public Map<String, String> getHeaders(Context context) {
        return new CommonHeaderBuilder(context)
                .addAccessToken()
                .addDeviceToken()
                .build();
    }

    public RequestBody buildBody(String contentId, String url, String topicId, int position, long startTime,  String title, String origin){
        // The end time is taken at build time, so the body must be built when reading ends.
        final long endTime = System.currentTimeMillis();

        return new NetRequest.JsonBodyBuilder()
                .put("newsid", contentId)
                .put("newsurl", url)
                .put("topicid",topicId)
                .put("readtime", (endTime-startTime)/1000)
                .put("starttime",startTime)
                .put("endtime",endTime)
                .put("position",position)
                .put("title",title)
                .put("origin",origin)
                .build();
    }
}
