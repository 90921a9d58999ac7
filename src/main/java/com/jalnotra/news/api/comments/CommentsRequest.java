/*
 * Builds the comment-list request: access and device tokens go in the common headers, and the JSON
 * body holds the news id and the page number, sent as a string.
 */
package com.jalnotra.news.api.comments;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;
import com.jalnotra.news.net.base.NetRequest;

import java.util.Map;

import okhttp3.RequestBody;

class CommentsRequest extends CommonHeaders {
    @Override
    public Map<String, String> buildParams(Context context) {
        return new CommonHeaderBuilder(context).addAccessToken().addDeviceToken().build();
    }

    public RequestBody buildBody(String newsId, int page) {
        return new NetRequest.JsonBodyBuilder().put("newsid", newsId).put("page", page + "").build();
    }
}
