/*
 * Typed result for the password change call; its data type is Object, because the payload is not
 * read.
 */
package com.jalnotra.news.login2;

import com.jalnotra.news.net.ApiResult;

public class LoginResponse extends ApiResult<Object> {
}
