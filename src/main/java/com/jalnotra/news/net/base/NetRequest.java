/*
 * Provides builders for a JSON request body and a header map. Calls chain by returning the
 * builder, and build turns the collected entries into the object Retrofit takes.
 */
package com.jalnotra.news.net.base;

import android.support.v4.util.ArrayMap;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NetRequest构造
 */
public abstract class NetRequest {

    /**
     * Builds a JSON request body
     */
    public static class JsonBodyBuilder {
        JSONObject json = new JSONObject();

        public JsonBodyBuilder put(String key, Object value) {
            try {
                // A JSONException is swallowed, so that entry is skipped and the chain goes on.
                // With org.json, a null value removes the key.
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public RequestBody build() {
            String jsonString = json.toString();
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        }

        /**
         * Ignores anything added through put and always sends "{}".
         */
        public RequestBody buildEmpty() {
            String jsonString = new JSONObject().toString();
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        }
    }

    /**
     * Build parameters for retrofit2
     */
    public static class HeaderMapBuilder {

        private Map<String, String> headers = new ArrayMap<>();

        public HeaderMapBuilder add(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Map<String, String> build() {
            // Returns the builder's own map, so later add calls also change a map already handed
            // out.
            return headers;
        }
    }
}
