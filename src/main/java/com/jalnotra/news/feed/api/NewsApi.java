/*
 * Callback base that parses every feed response the same way: read code and msg from baseResponse,
 * create the subclass's result type, and store the whole response root as its data.
 */
package com.jalnotra.news.feed.api;

import com.jalnotra.news.net.base.BaseResult;
import com.jalnotra.news.net.base.NetCallback;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NewsApi<T extends ApiResult> extends NetCallback<T> {
    @Override
    protected BaseResult parseResponse(String responseText) throws JSONException {
        return parseJson(responseText);
    }

    protected T parseJson(String jsonText) throws JSONException {
        JSONObject root = new JSONObject(jsonText);
        // A missing baseResponse throws JSONException out of parseJson; a missing code defaults to
        // 0, which ApiResult does not count as success.
        JSONObject baseObj = root.getJSONObject("baseResponse");
        int code = baseObj.optInt("code", 0);
        String msg = baseObj.optString("msg", "parse get msg null");

        // getModelClass must return T's class, since the overrides return a raw Class.
        T result = ApiResult.newInstance(getModelClass());
        result.setCode(code);
        result.setMsg(msg);
        result.setData(root);

        return result;
    }
}
