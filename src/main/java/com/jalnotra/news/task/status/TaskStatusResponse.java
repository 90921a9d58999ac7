/*
 * Typed result for the sign-in status call, whose data payload is a JSONObject.
 */
package com.jalnotra.news.task.status;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONObject;

public class TaskStatusResponse extends ApiResult<JSONObject> {
}
