/*
 * Copies per-item ad settings from the ad source response onto the channels' items, in place. For
 * each item of each channel, the item's name is looked up as a key in the response data. A JSON
 * object found there sets the fixed native label and stores that object's JSON text as the item's
 * extra params.
 */
package com.jalnotra.news.api.adsource;

import com.jalnotra.news.model.NewsChannel;
import com.jalnotra.news.model.RankedItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AdSourceMapper {
    public static List<NewsChannel> attachNativeSources(AdSourceResponse source, List<NewsChannel> channels) {
        JSONObject data = source.getData();

        // With no data object every item is left as it was, and the same list is returned.
        if(data != null) {
            for (NewsChannel channel : channels) {
                List<RankedItem> items = channel.getItems();

                for (RankedItem item : items) {
                    final String key = item.getName();

                    try {
                        // A missing or non-object entry throws here, and that item keeps its old
                        // label and extra params.
                        JSONObject ad = data.getJSONObject(key);
                        if (ad != null) {
                            item.setLabel("nativebaidu");
                            item.setExtraParams(ad.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // The input list itself is returned, now changed, not a copy.
        return channels;
    }}
