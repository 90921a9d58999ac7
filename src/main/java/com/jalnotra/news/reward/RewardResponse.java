/*
 * Typed result for a reward call, whose data payload is a JSONObject.
 */
package com.jalnotra.news.reward;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONObject;

public class RewardResponse extends ApiResult<JSONObject> {
}
