/*
 * Builds the signed JSON body for feed API requests. buildRequestBody gathers subclass content
 * params, device info and network info into one data object, signs it, and wraps it with appsid,
 * token and timestamp. appsid and token are static, so the values set by the latest subclass
 * constructor are shared by every request built afterward.
 */
package com.jalnotra.news.feed.api;

import android.content.Context;

import com.jalnotra.news.model.account.DeviceInfo;
import com.jalnotra.news.net.base.NetRequest;
import com.jalnotra.news.util.Md5Util;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequestBody extends NetRequest {

    protected static String appsid = "";
    protected static String token = "";

    /**
     * Fixed at construction, so repeated buildRequestBody calls on one instance reuse the same
     * timestamp.
     */
    private long timestamp = System.currentTimeMillis();

    public RequestBody buildRequestBody(Context context) {
        JSONObject data = new JSONObject();
        // A JSONException here stops filling data early, but the partly filled object is still
        // signed and sent.
        try {
            data.put("contentParams", buildContentParams());
            data.put("device", buildDeviceInfo(context));
            data.put("network", buildNetworkInfo(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // signature: md5 of timestamp + token + data
        String signature = Md5Util.md5(timestamp + token + data.toString());

        // The signed string joins the timestamp's decimal digits, the token and data's JSON text,
        // e.g. timestamp 1000, token t and data {"a":1} give 1000t{"a":1}.
        return new JsonBodyBuilder()
                .put("appsid", appsid)
                .put("token", token)
                .put("timestamp", timestamp)
                .put("signature", signature)
                .put("data", data)
                .build();
    }

    private JSONObject buildDeviceInfo(Context context) {
        // DeviceInfo is collected here and again in buildNetworkInfo, once per builder per
        // request.
        DeviceInfo info = DeviceInfo.getInstance(context).collect();


        // Device type is 1 only when getDeviceType equals "phone"; any other value gives 2. osType
        // is always 1.
        int deviceType = 1;
        if (!info.getDeviceType().equals("phone")) {
            deviceType = 2;
        }

        JSONObject deviceJson = new JSONObject();
        try {
            deviceJson.put("deviceType", deviceType);
            deviceJson.put("osType", 1);
            deviceJson.put("osVersion", info.getOsVersion()); // os version

            // The IMEI and the value from getDeviceId are nested under udid.
            JSONObject udid = new JSONObject();
            udid.put("imei", info.getImei());
            udid.put("androidId", info.getDeviceId());
            deviceJson.put("udid", udid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return deviceJson;
    }

    private JSONObject buildNetworkInfo(Context context) {

        DeviceInfo info = DeviceInfo.getInstance(context).collect();

        JSONObject json = new JSONObject();
        try {
            json.put("ipv4", getIp());

            // 0 is kept for any network type not listed, such as an empty or unknown string; WIFI
            // maps to 100, and 2G, 3G and 4G map to 2, 3 and 4.
            int connectionType = 0;
            switch (info.getNetworkType()) {
                case "WIFI":
                    connectionType = 100;
                    break;
                case "2G":
                    connectionType = 2;
                    break;
                case "3G":
                    connectionType = 3;
                    break;
                case "4G":
                    connectionType = 4;
                    break;
            }
            json.put("connectionType", connectionType);

            // operator code mapped to operatorType, 99 for any other code
            int operatorType = 1;
            // The initial 1 is always overwritten because the switch has a default; 46000 and
            // 46002 give 1, 46001 gives 3, 46003 gives 2.
            switch (info.getOperatorCode()) {
                case "46000":
                case "46002":
                    operatorType = 1;
                    break;
                case "46001":
                    operatorType = 3;
                    break;
                case "46003":
                    operatorType = 2;
                    break;
                default:
                    operatorType = 99;
                    break;
            }
            json.put("operatorType", operatorType);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    protected abstract JSONObject buildContentParams();

    /**
     * @return 当前设备的IP
     */
    protected abstract String getIp();

}
