/*
 * Ads response type whose data payload is a raw JSONObject.
 */
package com.jalnotra.news.api.ads;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONObject;

public class AdsResponse extends ApiResult<JSONObject> {
}
