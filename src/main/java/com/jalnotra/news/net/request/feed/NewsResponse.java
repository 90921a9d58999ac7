/*
 * Typed result for the tpad request, its data held as a JSONObject.
 */
package com.jalnotra.news.net.request.feed;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONObject;

public class NewsResponse extends ApiResult<JSONObject> {
}
