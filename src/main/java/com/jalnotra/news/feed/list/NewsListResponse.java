/*
 * Typed result for a news list call, whose data payload is a JSONArray.
 */
package com.jalnotra.news.feed.list;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONArray;

public class NewsListResponse extends ApiResult<JSONArray> {
}
