/*
 * Result whose data is the whole response root as a JSONObject.
 */
package com.jalnotra.news.feed.api.list;

import com.jalnotra.news.feed.api.ApiResult;

import org.json.JSONObject;

public class JsonResult extends ApiResult<JSONObject> {
}
