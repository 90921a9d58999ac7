package com.jalnotra.news.task.button;

import org.json.JSONObject;

import com.jalnotra.news.settings.ShareInfo;
import com.jalnotra.news.net.base.JsonUtils;

class TaskButtonParser {

    /**
     * Returns null when data is absent, so listeners must accept a null ShareInfo.
     */
    public static ShareInfo parseButton(TaskButtonResponse response) {
        JSONObject json = response.getData();
        if (json == null) {
            return null;
        }
        ShareInfo tip = new ShareInfo();
        tip.setButtonText(JsonUtils.optStringOrNull(json, "button"));
        tip.setRule(JsonUtils.optStringOrNull(json, "rule"));
        tip.setResult(JsonUtils.optStringOrNull(json, "result"));
        tip.setJumpUrl(JsonUtils.optStringOrNull(json, "jumpurl"));
        return tip;
    }

}
