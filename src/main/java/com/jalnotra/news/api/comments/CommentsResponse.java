/*
 * Comment-list response type whose data payload is a raw JSONObject.
 */
package com.jalnotra.news.api.comments;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONObject;

public class CommentsResponse extends ApiResult<JSONObject> {
}
