package com.jalnotra.news.net.request.signin;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONObject;

/**
 * The data payload stays a raw JSONObject, and SignInParser reads its fields.
 */
public class SignInResponse extends ApiResult<JSONObject> {
}
