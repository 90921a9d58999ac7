package com.jalnotra.news.api.device;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONObject;

/**
 * The response data is one object: tokenname, token and alias.
 */
public class DeviceResponse extends ApiResult<JSONObject> {}
