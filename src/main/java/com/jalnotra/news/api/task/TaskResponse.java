/*
 * Task-config response type whose data payload is a raw JSONObject.
 */
package com.jalnotra.news.api.task;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONObject;

public class TaskResponse extends ApiResult<JSONObject> {
}
