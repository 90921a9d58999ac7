/*
 * Turns the data object of a CountdownResponse into a Countdown made of a second count and a
 * callback string.
 */
package com.jalnotra.news.api.countdown;

import com.jalnotra.news.model.Countdown;
import com.jalnotra.news.net.base.JsonUtils;

import org.json.JSONObject;

public class CountdownParser {

    /**
     *  获取倒计时
     ***/
    public static Countdown parseCountdown(CountdownResponse response){
        JSONObject data = response.getData();

        // No data object means no Countdown; CountdownApi reports this null to its listener as an
        // error.
        if(data==null){
            return null;
        }

        final String callback = JsonUtils.optStringOrNull(data,"callback");
        final int second = JsonUtils.optIntOrMinusOne(data,"second");
        return new Countdown(second, callback);
    }
}
