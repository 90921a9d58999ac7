/*
 * Login response whose data payload is a single JSON object; the SMS login response extends it.
 */
package com.jalnotra.news.api.user;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONObject;

public class UserLoginResponse extends ApiResult<JSONObject> {}
