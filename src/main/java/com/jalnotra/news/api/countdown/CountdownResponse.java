/*
 * Typed reply of the countdown request, an ApiResult whose data stays a raw JSONObject for
 * CountdownParser to read.
 */
package com.jalnotra.news.api.countdown;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONObject;

public class CountdownResponse extends ApiResult<JSONObject> {
}
