/*
 * Wraps server responses of the form msg, code and data, treating code 200 as success and code 301
 * as an invalid token.
 */
package com.jalnotra.news.net;

import com.jalnotra.news.net.base.BaseResult;

/**
 * Encapsulation of api return.
 * {
 *     "msg": "",
 *     "code": 200,
 *     "data": {}
 * }
 */
public class ApiResult<DT> extends BaseResult<DT> {

    @Override
    public boolean isSuccess() {
        return getCode() == 200;
    }

    @Override
    public boolean isTokenInvalid() {
        return getCode() == 301;
    }
}
