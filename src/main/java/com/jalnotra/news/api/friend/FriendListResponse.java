package com.jalnotra.news.api.friend;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONArray;

/**
 * The response data is an array of invited friends.
 */
public class FriendListResponse extends ApiResult<JSONArray> {}
