/*
 * Upload reply type: an ApiResult carrying a JSONObject as data.
 */
package com.jalnotra.news.net.service.upload;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONObject;

public class UploadResponse extends ApiResult<JSONObject> {

}
