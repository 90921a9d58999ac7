package com.jalnotra.news.net.request.config.countdown;

import com.jalnotra.news.settings.SignInState;
import com.jalnotra.news.net.base.JsonUtils;

import org.json.JSONObject;

/**
 * Parses the sign-in state. Returns null when the response has no data object, and callers get
 * that null as is.
 */
class ConfigParser {
    public static SignInState parseSignIn(ConfigResponse response) {
        JSONObject data = response.getData();
        if(data == null){
            return null;
        }
        SignInState config = new SignInState();

        // show is true only when the value is exactly 1; any other number reads as false.
        config.setAvailable(JsonUtils.optIntOrMinusOne(data,"show") == 1);
        config.setCountdown(JsonUtils.optIntOrMinusOne(data,"countdown"));
        config.setTip(JsonUtils.optStringOrNull(data,"rule"));

        return config;
    }
}
