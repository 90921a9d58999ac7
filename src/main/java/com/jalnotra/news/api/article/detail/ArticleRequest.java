/*
 * Builds the request map for the article detail call from the device token and the access token.
 */
package com.jalnotra.news.api.article.detail;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;

import java.util.Map;

class ArticleRequest extends CommonHeaders {
    public Map<String, String> buildParams(Context context) {
        return new CommonHeaderBuilder(context)
                .addDeviceToken()
                .addAccessToken()
                .build();
    }
}
