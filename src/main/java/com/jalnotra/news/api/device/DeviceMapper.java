/*
 * Maps the registration reply to DeviceInfo, joining the token name and the token value into one
 * string and keeping the alias as sent.
 */
package com.jalnotra.news.api.device;

import com.jalnotra.news.model.DeviceInfo;
import com.jalnotra.news.net.base.JsonUtils;

import org.json.JSONObject;

class DeviceMapper {
    /**
     * The token is kept as "tokenname=token", the form the headers send. Null data gives null.
     */
    public static DeviceInfo toDevice(DeviceResponse response) {
        JSONObject data = response.getData();
        if (data == null) {
            return null;
        }
        DeviceInfo device = new DeviceInfo();
        // For a tokenname of sid and a token of abc, the stored token is sid=abc.
        device.setToken(JsonUtils.optStringOrNull(data, "tokenname") + "=" + JsonUtils.optStringOrNull(data, "token"));
        device.setAlias(JsonUtils.optStringOrNull(data, "alias"));
        return device;
    }
}
