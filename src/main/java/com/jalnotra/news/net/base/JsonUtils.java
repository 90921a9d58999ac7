package com.jalnotra.news.net.base;

import org.json.JSONObject;

public class JsonUtils {

    /**
     * Let null data fields in server responses come as null objects
     * @param jsonObject    the data json
     * @param key           the key
     * @return              value json[key]
     */
    public static String optStringOrNull(JSONObject jsonObject, String key) {
        // isNull covers both an absent key and JSON null, which optString would otherwise return
        // as "null".
        return jsonObject.isNull(key)  ? null  : jsonObject.optString(key, null);
    }

    public static int optIntOrMinusOne(JSONObject jsonObject, String key) {
        // -1 stands for a missing or non-numeric value, so it can't be told apart from a real -1.
        return optInt(jsonObject, key, -1);
    }

    public static int optInt(JSONObject jsonObject, String key, int defaultValue) {
        return jsonObject.optInt(key, defaultValue);
    }

    public static double optDoubleOrMinusOne(JSONObject jsonObject, String key) {
        return jsonObject.optDouble(key, -1d);
    }

    public static long optLongOrMinusOne(JSONObject jsonObject, String key) {
        return jsonObject.optLong(key, -1l);
    }
}
