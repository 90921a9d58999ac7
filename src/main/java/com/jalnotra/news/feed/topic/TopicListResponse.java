/*
 * Typed result for a topic list call, whose data payload is a JSONArray.
 */
package com.jalnotra.news.feed.topic;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONArray;

public class TopicListResponse extends ApiResult<JSONArray> {
}
