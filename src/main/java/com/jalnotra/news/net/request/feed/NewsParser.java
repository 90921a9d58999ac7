/*
 * Maps the JSON data object of a tpad response onto an ActionInfo, returning null when data is
 * absent.
 */
package com.jalnotra.news.net.request.feed;

import com.jalnotra.news.model.ActionInfo;
import com.jalnotra.news.net.base.JsonUtils;

import org.json.JSONObject;

class NewsParser {
    public static ActionInfo parseNews(NewsResponse response) {
        JSONObject data = response.getData();
        if(data == null)
            return null;

        ActionInfo ai = new ActionInfo();
        // The numeric id is stored as text, so id 42 gives the name "42".
        ai.setName(""+ JsonUtils.optIntOrMinusOne(data,"id"));
        // type 为 2 时记为 20，其余记为 -1
        if (JsonUtils.optIntOrMinusOne(data, "type") == 2) {
            ai.setType(20);
        } else {
            ai.setType(-1);
        }
        // The "ps" field, not "type", fills the legacy type.
        ai.setLegacyType(JsonUtils.optIntOrMinusOne(data,"ps"));
        ai.setTitle(JsonUtils.optStringOrNull(data,"title"));
        ai.setImageUrl(JsonUtils.optStringOrNull(data, "imgsrc"));
        ai.setLinkUrl(JsonUtils.optStringOrNull(data, "url"));
        ai.setTrackUrl(JsonUtils.optStringOrNull(data, "curl"));
        ai.setClickUrl(JsonUtils.optStringOrNull(data, "durl"));

        return ai;
    }
}
