package com.jalnotra.news.api.stats;

import com.jalnotra.news.net.ApiResult;

/**
 * The data field is untyped because the feedback reply is not read.
 */
public class StatsResponse extends ApiResult<Object> {}
