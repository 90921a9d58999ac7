/*
 * Adds an empty JSON body to the headers inherited unchanged from CommonHeaders.
 */
package com.jalnotra.news.api.friend;

import com.jalnotra.news.net.CommonHeaders;
import com.jalnotra.news.net.base.NetRequest;

import okhttp3.RequestBody;

class FriendListRequest extends CommonHeaders {
    /**
     * The list is the logged-in user's, named by the access token, so the body is empty.
     */
    public RequestBody buildBody() {
        return new NetRequest.JsonBodyBuilder()
                .buildEmpty();
    }
}
