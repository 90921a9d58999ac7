/*
 * Turns a response JSON string into the model class named by getModelClass. It reads code, msg and
 * data from the top-level object and copies them into a new instance.
 */
package com.jalnotra.news.net;

import com.jalnotra.news.net.base.BaseResult;
import com.jalnotra.news.net.base.NetCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * To parse net data to particular models
 */
public abstract class ResultParser<T extends ApiResult> extends NetCallback<T> {

    @Override
    protected BaseResult parseResponse(String json) throws JSONException {
        return parseModel(json);
    }

    protected T parseModel(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        // Missing or non-numeric code becomes 0, which is neither success nor token-invalid in
        // ApiResult.
        int code = jsonObject.optInt("code", 0);
        String msg = jsonObject.optString("msg", "parse get msg null");
        Object jsonData
                = jsonObject.opt("data");
        String dataString = jsonData == null ? "null" : jsonData.toString();
        // missing or "null" data is stored as null
        Object data = "null".equals(dataString) ? null : jsonData;

        // The model is created by reflection, so each model class needs a public no-argument
        // constructor. Data is stored as the raw JSON value, not converted.
        T result = ApiResult.newInstance(getModelClass());
        result.setCode(code);
        result.setMsg(msg);
        result.setData(data);

        return result;
    }

}
