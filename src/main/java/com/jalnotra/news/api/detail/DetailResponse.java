/*
 * Typed reply of the album request, an ApiResult whose data is the raw JSONObject read by
 * DetailParser.
 */
package com.jalnotra.news.api.detail;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONObject;

public class DetailResponse extends ApiResult<JSONObject> {
}
