/*
 * Report reply type: an ApiResult whose data is typed as Object.
 */
package com.jalnotra.news.net.service.report;

import com.jalnotra.news.net.ApiResult;

public class ReportResponse extends ApiResult<Object> {

}
