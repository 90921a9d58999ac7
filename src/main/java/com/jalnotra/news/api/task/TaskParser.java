/*
 * Copies a task config onto static fields of Advert. The "limit" value becomes Advert.readSeconds,
 * and each "task" entry sets the reward and unit of one button. Entries are matched by "key", so a
 * later entry with the same key overwrites an earlier one.
 */
package com.jalnotra.news.api.task;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jalnotra.news.advert.Advert;
import com.jalnotra.news.net.base.JsonUtils;

class TaskParser {
    public static void applyTaskConfig(TaskResponse response) {
        JSONObject data = response.getData();

        // A missing "limit" falls back to 15.
        int limit = data.optInt("limit", 15);
        JSONArray array = data.optJSONArray("task");
        // Without a "task" array the previous Advert.buttons stay in place and only readSeconds
        // changes.
        if (array != null) {
            Advert.Buttons buttons = new Advert.Buttons();
            JSONObject jsonObject;
            String key;
            String reward;
            Advert.AdvertUnit advertUnit;
            int type;
            for (int i = 0; i < array.length(); i++) {
                jsonObject = array.optJSONObject(i);
                key = JsonUtils.optStringOrNull(jsonObject, "key");
                if (key != null) {
                    reward = JsonUtils.optStringOrNull(jsonObject, "reward");
                    type = JsonUtils.optIntOrMinusOne(jsonObject, "type");
                    // Type 1 maps to COIN and type 2 to SCORE; anything else, including a missing
                    // type read as -1, maps to UNKNOW.
                    if (type == 1) {
                        advertUnit = Advert.AdvertUnit.COIN;
                    } else if (type == 2) {
                        advertUnit = Advert.AdvertUnit.SCORE;
                    } else {
                        advertUnit = Advert.AdvertUnit.UNKNOW;
                    }

                    // Unrecognised keys are ignored, and a button whose key never appears keeps
                    // the values of a fresh Buttons.
                    if (key.equals("reglog")) {
                        buttons.setSignUpReward(reward);
                        buttons.setSignUpUnit(advertUnit);
                    } else if (key.equals("bindparent")) {
                        buttons.setBindInviterReward(reward);
                        buttons.setBindInviterUnit(advertUnit);
                    } else if (key.equals("read")) {
                        buttons.setReadReward(reward);
                        buttons.setReadUnit(advertUnit);
                    } else if (key.equals("share")) {
                        buttons.setShareReward(reward);
                        buttons.setShareUnit(advertUnit);
                    } else if (key.equals("childreg")) {
                        buttons.setInviteFriendReward(reward);
                        buttons.setInviteFriendUnit(advertUnit);
                    }
                }
            }
            // The whole Buttons object is swapped in once, after the loop, rather than edited on
            // the existing instance.
            Advert.buttons = buttons;
        }
        Advert.readSeconds = limit;
    }
}
