/*
 * Extracts the "reward" string from a reward response's data object.
 */
package com.jalnotra.news.net.request.reward;

import com.jalnotra.news.model.TextValue;
import com.jalnotra.news.net.base.JsonUtils;

import org.json.JSONObject;

public class RewardParser {
    public static TextValue parseReward(RewardResponse response) {
        JSONObject data = response.getData();
        if(data == null)
            return null;

        // A null reward still yields a TextValue; only a missing data object returns null, which
        // RewardClient reports as error -100.
        String reward = JsonUtils.optStringOrNull(data, "reward");
        return new TextValue(reward);
    }
}
