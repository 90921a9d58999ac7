package com.jalnotra.news.api.login;

import com.jalnotra.news.net.ApiResult;

/**
 * The data field is untyped because the reset ignores it.
 */
public class LoginResponse extends ApiResult<Object> {}
