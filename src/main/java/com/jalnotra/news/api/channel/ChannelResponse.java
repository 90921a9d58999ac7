package com.jalnotra.news.api.channel;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONArray;

/**
 * The response data is an array of channels.
 */
public class ChannelResponse extends ApiResult<JSONArray> {}
