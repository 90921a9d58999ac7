/*
 * Account-binding response type whose data payload is an untyped Object.
 */
package com.jalnotra.news.api.account;

import com.jalnotra.news.net.ApiResult;

public class AccountResponse extends ApiResult<Object> {
}
