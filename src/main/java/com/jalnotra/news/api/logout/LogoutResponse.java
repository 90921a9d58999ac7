/*
 * Response type for logout; its data payload is typed as a plain Object.
 */
package com.jalnotra.news.api.logout;

import com.jalnotra.news.net.ApiResult;

public class LogoutResponse extends ApiResult<Object> {}
