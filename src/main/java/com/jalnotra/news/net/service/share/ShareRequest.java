/*
 * Builds the header map and JSON body for sharing a news item. The body joins the caller's news
 * and share details with device facts collected through DeviceInfo and the app version from
 * ApplicationUtil.
 */
package com.jalnotra.news.net.service.share;

import android.content.Context;

import com.jalnotra.news.model.account.DeviceInfo;
import com.jalnotra.news.net.CommonHeaders;
import com.jalnotra.news.net.base.NetRequest;
import com.jalnotra.news.util.ApplicationUtil;

import java.util.Map;

import okhttp3.RequestBody;

class ShareRequest extends CommonHeaders {

    @Override
    public Map<String, String> getHeaders(Context context) {
        return new CommonHeaderBuilder(context)
                .addAccessToken()
                .addDeviceToken()
                .build();
    }

    public RequestBody buildShareBody(Context context,
                                 String newsId,
                                 String newsUrl,
                                 String topicId,
                                 String targetApp,
                                 String title,
                                 String origin) {

        // The getters below are read only after collect() has been called on the DeviceInfo
        // instance.
        DeviceInfo deviceInfo = DeviceInfo.getInstance(context).collect();
        NetRequest.JsonBodyBuilder params = new NetRequest.JsonBodyBuilder();
        // Keys are lowercase wire names; topicid follows newsid here, although newsUrl comes
        // before topicId in the parameter list.
        params.put("newsid", newsId)
                .put("topicid", topicId)
                .put("newsurl", newsUrl)
                .put("targetapp", targetApp)
                .put("devname", deviceInfo.getDevName())
                .put("phonemodel", deviceInfo.getPhoneModel())
                .put("appversion", ApplicationUtil.getVersionName(context))
                .put("osversion", deviceInfo.getOsVersion())
                .put("imei", deviceInfo.getImei())
                .put("imsi", deviceInfo.getImsi())
                .put("nettype", deviceInfo.getNetworkType())
                .put("devtype", deviceInfo.getDeviceType())
                .put("service", deviceInfo.getOperatorCode())
                .put("os", "Android")
                .put("title", title)
                .put("origin", origin);
        return params.build();
    }
}
