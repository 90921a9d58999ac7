/*
 * Builds the subscription request: a map with the device and access tokens, and a JSON body with
 * the device id, user id, footer id and topic array.
 */
package com.jalnotra.news.api.topics;

import android.content.Context;
import android.text.TextUtils;

import com.jalnotra.news.net.AuthManager;
import com.jalnotra.news.net.CommonHeaders;
import com.jalnotra.news.net.base.NetRequest;

import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;

import org.json.JSONArray;

class TopicsRequest extends CommonHeaders {

    public Map<String, String> buildParams(Context context) {
        return new CommonHeaderBuilder(context)
                .addDeviceToken()
                .addAccessToken()
                .build();
    }

    public RequestBody buildBody(Context context, String userid, String footerid, Set<String> topics) {
        final String deviceToken = AuthManager.attach(context).getDeviceToken();
        // the stored token has the form "name=value"; only the value is sent
        String deviceid = "";
        // Without the separator, or with an empty token, deviceid stays empty. The limit of 2
        // keeps any later separators in the value: "dev=ab=cd" gives "ab=cd".
        if(!TextUtils.isEmpty(deviceToken) && deviceToken.contains("="))
            deviceid = deviceToken.split("=", 2)[1];
        // A null set gives an empty array, so the topics field is always present.
        JSONArray topicsArray = new JSONArray();
        if(topics != null) {
            for(String topic : topics) {
                topicsArray.put(topic);
            }
        }

        return new NetRequest.JsonBodyBuilder()
                .put("deviceid", deviceid)
                .put("userid", userid)
                .put("footerid", footerid)
                .put("topics", topicsArray)
                .build();
    }
}
