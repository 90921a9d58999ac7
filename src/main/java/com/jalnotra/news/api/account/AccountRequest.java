/*
 * Builds the account-binding request: the header map carries the device and access tokens, and the
 * JSON body carries the account string with its numeric type under "bustype".
 */
package com.jalnotra.news.api.account;

import android.content.Context;

import com.jalnotra.news.net.CommonHeaders;
import com.jalnotra.news.net.base.NetRequest;

import java.util.Map;

import okhttp3.RequestBody;

class AccountRequest extends CommonHeaders {
    @Override
    public Map<String, String> buildParams(Context context) {
        return new CommonHeaderBuilder(context).addDeviceToken().addAccessToken().build();
    }

    public RequestBody buildBody(String account, int type) {
        return new NetRequest.JsonBodyBuilder().put("account", account).put("bustype", type).build();
    }
}
