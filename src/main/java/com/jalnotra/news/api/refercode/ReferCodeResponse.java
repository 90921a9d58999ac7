/*
 * Referral-code response type whose data payload is an untyped Object.
 */
package com.jalnotra.news.api.refercode;

import com.jalnotra.news.net.ApiResult;

public class ReferCodeResponse extends ApiResult<Object> {
}
