/*
 * Supplies the headers and the page-size query for the tpad request made by NewsClient.
 */
package com.jalnotra.news.net.request.feed;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;
import com.jalnotra.news.net.base.NetRequest;

import java.util.Map;

class NewsParams extends CommonHeaders {

    public Map<String,String> buildHeaders(Context context) {

        return new CommonHeaderBuilder(context)
                .addDeviceToken()
                .addAccessToken()
                .build();
    }

    /**
     * 查询参数 ps
     */
    public Map<String,String> buildPageParams(int ps) {
        // String concatenation turns the int into text, so a count of 5 sends ps=5.
        return new NetRequest.HeaderMapBuilder()
                .add("ps",""+ps)
                .build();
    }
}
