/*
 * Result type for SimpleRequest, whose callbacks ignore the parsed data.
 */
package com.jalnotra.news.feed.api.simple;

import com.jalnotra.news.feed.api.ApiResult;

public class ObjectResult extends ApiResult<Object> {
}
