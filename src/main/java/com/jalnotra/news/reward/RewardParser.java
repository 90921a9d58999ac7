/*
 * Reads the integer award from the JSONObject data of a reward response.
 */
package com.jalnotra.news.reward;

import org.json.JSONObject;

import com.jalnotra.news.net.base.JsonUtils;

public class RewardParser {

    /**
     * Returns 0 when the data is null; otherwise it returns whatever optIntOrMinusOne yields for
     * the award key.
     */
    public static int parseAward(RewardResponse resp) {
        JSONObject data = resp.getData();
        return data == null ? 0 : JsonUtils.optIntOrMinusOne(data, "award");
    }
}
