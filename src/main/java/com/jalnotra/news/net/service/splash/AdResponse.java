/*
 * Splash-ad reply type: an ApiResult whose data is a JSONArray.
 */
package com.jalnotra.news.net.service.splash;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONArray;

public class AdResponse extends ApiResult<JSONArray> {

}
