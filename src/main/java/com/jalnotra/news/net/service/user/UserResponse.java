/*
 * User reply type: an ApiResult carrying a JSONObject as data.
 */
package com.jalnotra.news.net.service.user;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONObject;

public class UserResponse extends ApiResult<JSONObject> {

}
