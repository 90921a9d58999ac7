/*
 * Turns the data object of an ads response into a list of ActionInfo entries, one for each element
 * of its "ads" array. Fields missing from an ad become -1 or null through JsonUtils. A missing
 * data object or "ads" array yields an empty list, never null.
 */
package com.jalnotra.news.api.ads;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jalnotra.news.model.ActionInfo;
import com.jalnotra.news.net.base.JsonUtils;

class AdListParser {
    public static List<ActionInfo> parseAds(AdsResponse adsResponse) {
        List<ActionInfo> result = new ArrayList<>();
        JSONObject data = adsResponse.getData();
        if (data != null) {
            JSONArray ads;
            try {
                ads = data.getJSONArray("ads");
            } catch (JSONException e) {
                e.printStackTrace();
                // A data object without an "ads" array returns the list while it is still empty.
                return result;
            }

            // One top-level "interval" value is shared by every ad in the list.
            int interval = JsonUtils.optIntOrMinusOne(data, "interval");

            ActionInfo info;
            int jsonType, actionType;
            for (int i = 0; i < ads.length(); i++) {
                // optJSONObject gives null for an element that is not an object, and that null is
                // passed straight to the JsonUtils readers below.
                JSONObject jsonObject = ads.optJSONObject(i);
                info = new ActionInfo();
                // The numeric id is stored as the name text, so a missing id gives the name "-1".
                info.setName("" + JsonUtils.optIntOrMinusOne(jsonObject, "id"));
                jsonType = JsonUtils.optIntOrMinusOne(jsonObject, "type");
                // type 2 from the server maps to action type 20, everything else to -1
                if (jsonType == 2) {
                    actionType = 20;
                } else {
                    actionType = -1;
                }
                info.setType(actionType);
                // The "ps" field goes to the legacy type, kept apart from the mapped action type.
                info.setLegacyType(JsonUtils.optIntOrMinusOne(jsonObject, "ps"));
                info.setTitle(JsonUtils.optStringOrNull(jsonObject, "title"));
                info.setImageUrl(JsonUtils.optStringOrNull(jsonObject, "imgsrc"));
                info.setLinkUrl(JsonUtils.optStringOrNull(jsonObject, "url"));
                info.setTrackUrl(JsonUtils.optStringOrNull(jsonObject, "curl"));
                info.setClickUrl(JsonUtils.optStringOrNull(jsonObject, "durl"));
                info.setInterval(interval);

                result.add(info);
            }
        }
        return result;
    }
}
