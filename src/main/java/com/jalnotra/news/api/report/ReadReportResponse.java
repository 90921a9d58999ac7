/*
 * Typed reply of the read report, an ApiResult holding a raw JSONObject that ReadReportApi does
 * not read.
 */
package com.jalnotra.news.api.report;

import com.jalnotra.news.net.ApiResult;

import org.json.JSONObject;

public class ReadReportResponse extends ApiResult<JSONObject> {
}
