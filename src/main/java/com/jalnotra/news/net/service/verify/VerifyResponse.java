/*
 * Verify reply type: an ApiResult carrying a JSONObject as data.
 */
package com.jalnotra.news.net.service.verify;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONObject;

public class VerifyResponse extends ApiResult<JSONObject> {

}
