/*
 * Typed result for the sign-in request, its payload a raw JSONObject.
 */
package com.jalnotra.news.net.request.config.countdown;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONObject;

public class ConfigResponse extends ApiResult<JSONObject> {
}
