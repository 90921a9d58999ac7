/*
 * Maps the JSONObject data of a task button response onto a new ShareInfo, reading its four string
 * fields.
 */
package com.jalnotra.news.task.button;

import org.json.JSONObject;

import com.jalnotra.news.settings.ShareInfo;
import com.jalnotra.news.net.base.JsonUtils;

class TaskButtonParser {

    public static ShareInfo parseButton(TaskButtonResponse response) {
        JSONObject json = response.getData();
        // A response with no data gives null rather than an empty ShareInfo.
        if (json == null) {
            return null;
        }
        // Each key is read on its own through optStringOrNull, so a key that is missing affects
        // only its own field.
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setButtonText(JsonUtils.optStringOrNull(json, "button"));
        shareInfo.setRule(JsonUtils.optStringOrNull(json, "rule"));
        shareInfo.setResult(JsonUtils.optStringOrNull(json, "result"));
        shareInfo.setJumpUrl(JsonUtils.optStringOrNull(json, "jumpurl"));
        return shareInfo;
    }

}
