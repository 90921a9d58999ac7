/*
 * Response type whose data payload is a JSON array.
 */
package com.jalnotra.news.api.topics;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONArray;

public class TopicsResponse extends ApiResult<JSONArray> {}
