package com.jalnotra.news.net.user;

import com.jalnotra.news.net.ApiResult;

/**
 * Result from profile update
 * {
 *     "msg": "",
 *     "code": 200,
 *     "data": {}
 * }
 */
public class ProfileUpdateResult extends ApiResult<Object> {
}
