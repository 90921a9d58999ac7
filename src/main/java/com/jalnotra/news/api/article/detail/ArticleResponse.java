/*
 * Response type whose data payload is a single JSON object.
 */
package com.jalnotra.news.api.article.detail;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONObject;

public class ArticleResponse extends ApiResult<JSONObject> {}
