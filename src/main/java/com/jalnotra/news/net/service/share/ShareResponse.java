/*
 * Share reply type: an ApiResult carrying a JSONObject as data.
 */
package com.jalnotra.news.net.service.share;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONObject;

public class ShareResponse extends ApiResult<JSONObject> {

}
