/*
 * Turns the splash-ad reply into a SplashAd, falling back to an empty, non-clickable ad shown for
 * 3 seconds when the data array is missing or its first entry cannot be read.
 */
package com.jalnotra.news.net.service.splash;

import com.jalnotra.news.aaa_enter.bean.SplashAd;
import com.jalnotra.news.net.base.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdParser {

    public static SplashAd parseAd(AdResponse response) {
        SplashAd splashAd = null;
        JSONArray data = response.getData();
        // A missing array gives the fallback ad, but an empty array skips the loop entirely and
        // the method returns null.
        if (data == null) {
            splashAd = new SplashAd("", "", false, 3);
        } else {
            // only the first entry of the array is used
            for (int i=0; i<data.length(); i++) {
                JSONObject object = null;
                try {
                    object = data.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (object == null) {
                    splashAd = new SplashAd("", "", false, 3);
                } else {
                    String imageUrl = JsonUtils.optStringOrNull(object, "imgurl");
                    String linkUrl = JsonUtils.optStringOrNull(object, "linkurl");
                    boolean linkEnable = object.optBoolean("linkenable");
                    // A missing time field defaults to 3, matching the fallback ad.
                    int showTime = object.optInt("time", 3);
                    splashAd = new SplashAd(imageUrl, linkUrl, linkEnable, showTime);
                }
                break;
            }
        }
        return splashAd;
    }
}
