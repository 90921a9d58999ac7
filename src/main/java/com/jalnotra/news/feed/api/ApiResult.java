/*
 * Result type for the feed API: success means code 200, and tokens are never reported invalid.
 */
package com.jalnotra.news.feed.api;

import com.jalnotra.news.net.base.BaseResult;

public class ApiResult<DT> extends BaseResult<DT> {


    @Override
    public boolean isSuccess() {
        return getCode() == 200;
    }

    @Override
    public boolean isTokenInvalid() {
        return false; // never be invalid
    }

}
