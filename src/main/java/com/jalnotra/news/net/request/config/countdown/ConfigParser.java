package com.jalnotra.news.net.request.config.countdown;

import com.jalnotra.news.settings.Settings2;
import com.jalnotra.news.net.base.JsonUtils;

import org.json.JSONObject;

/**
 * Parses the countdown config. Returns null when the response has no data object, and callers get
 * that null as is.
 */
class ConfigParser {
    public static Settings2 parseConfig(ConfigResponse response) {
        JSONObject data = response.getData();
        if(data == null){
            return null;
        }
        Settings2 config = new Settings2();

        // show is true only when the value is exactly 1; any other number reads as false.
        config.setShow(JsonUtils.getInt(data,"show") == 1);
        config.setCountdown(JsonUtils.getInt(data,"countdown"));
        config.setRule(JsonUtils.getString(data,"rule"));

        return config;
    }
}
