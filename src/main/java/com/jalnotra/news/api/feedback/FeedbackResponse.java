package com.jalnotra.news.api.feedback;

import com.jalnotra.news.net.ApiResult;

/**
 * The data field is untyped because the feedback reply is not read.
 */
public class FeedbackResponse extends ApiResult<Object> {}
