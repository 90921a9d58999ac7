/*
 * Response type whose data payload is a single JSON object.
 */
package com.jalnotra.news.api.adsource;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONObject;

public class AdSourceResponse extends ApiResult<JSONObject> {}
