/*
 * Typed result for the task button call, whose data payload is a JSONObject.
 */
package com.jalnotra.news.task.button;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONObject;

public class TaskButtonResponse extends ApiResult<JSONObject> {
}
