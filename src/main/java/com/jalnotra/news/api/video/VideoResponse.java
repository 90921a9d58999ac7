package com.jalnotra.news.api.video;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONObject;

/**
 * Typed reply of the video request, an ApiResult whose data is the raw JSONObject read by
 * VideoParser.
 */
public class VideoResponse extends ApiResult<JSONObject> {
}
