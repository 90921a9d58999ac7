/*
 * Converts the JSONObject data of a task status response into a SignInState made of two flags, two
 * integers and a tip string.
 */
package com.jalnotra.news.task.status;

import org.json.JSONObject;

import com.jalnotra.news.settings.SignInState;
import com.jalnotra.news.net.base.JsonUtils;

class TaskStatusParser {

    public static SignInState parseStatus(TaskStatusResponse response) {
        JSONObject json = response.getData();
        // With no data, null is returned instead of a default state.
        if (json == null) {
            return null;
        }
        SignInState settings = new SignInState();
        // A flag is true only when its value equals 1, so show 0 or show 2 both give false; status
        // is read the same way.
        settings.setAvailable(JsonUtils.optIntOrMinusOne(json, "show") == 1);
        // countdown and score are stored as returned by optIntOrMinusOne, without any range check.
        settings.setCountdown(JsonUtils.optIntOrMinusOne(json, "countdown"));
        settings.setTip(JsonUtils.optStringOrNull(json, "rule"));
        settings.setReward(JsonUtils.optIntOrMinusOne(json, "score"));
        settings.setSuccess(JsonUtils.optIntOrMinusOne(json, "status") == 1);
        return settings;
    }

}
