/*
 * Typed result for the visibility call, whose data payload is a JSONObject.
 */
package com.jalnotra.news.task.visibility;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONObject;

public class TaskVisibilityResponse extends ApiResult<JSONObject> {
}
