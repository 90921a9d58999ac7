/*
 * Typed result for reward requests, its data held as a JSONObject.
 */
package com.jalnotra.news.net.request.reward;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONObject;

public class RewardResponse extends ApiResult<JSONObject> {
}
