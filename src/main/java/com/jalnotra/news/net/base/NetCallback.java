/*
 * Adapts a Retrofit callback into onSuccess, onError and onComplete calls. A 2xx body is read,
 * parsed by the subclass's parseResponse and routed on isSuccess, then isTokenInvalid, then
 * anything else. Non-2xx responses report the HTTP status with a message taken from the error
 * body. A failure to read or parse the body is sent through onFailure, which reports code -9999.
 */
package com.jalnotra.news.net.base;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles generic code & messages for all callbacks.
 */
public abstract class NetCallback<T extends BaseResult> implements Callback<ResponseBody> {

    public abstract Class<T> getModelClass();

    public abstract void onError(int code, String msg);

    public abstract void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, T result);

    /**
     * operations after a request is done(error, success, epic fail-throwable, cancellation)
     */
    public abstract void onComplete();

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        T result = null;
        // onComplete runs once, before any success or error callback; the two failure paths below
        // get it from onFailure.
        if (response.isSuccessful()) {
            String json = null;
            try {
                // The OkHttp body can be read only once. An IOException leaves json null, which
                // leads to onFailure with "json null".
                json = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (json != null) {
                try {
                    // Any exception while parsing leaves result null, which is reported through
                    // onFailure as a parse error.
                    result = (T) parseResponse(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result != null) {
                    onComplete();
                    // Success is checked before token-invalid, so a model claiming both counts as
                    // success.
                    if (result.isSuccess()) {
                        onSuccess(call, response, result);
                    } else if (result.isTokenInvalid()) {
                        dispatchError(result.getCode(), result.getMsg());
                    } else {
                        onError(result.getCode(), result.getMsg());
                    }
                } else {
                    onFailure(call, new JSONException("NetResult parse error"));
                }
            } else {
                onFailure(call, new JSONException("json null"));
            }
        } else {
            String msg = null;
            try {
                msg = response.errorBody().string();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty or unreadable error body falls back to the status code as text; for
            // example, a 404 gives msg "404".
            if (msg == null || "".equals(msg)) {
                msg = "" + response.code();
            } else {
                try {
                    // optString gives "" when there is no msg field. A body that is not JSON keeps
                    // the raw text, because the JSONException leaves msg unchanged.
                    msg = new JSONObject(msg).optString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            onComplete();
            onError(response.code(), msg);
        }
    }

    /**
     * Parses a response body into a result model.
     */
    protected abstract BaseResult parseResponse(String json) throws JSONException;

    /**
     * Reports a token-invalid result through onError.
     */
    private void dispatchError(int code, String errorMsg) {
        onError(code, errorMsg);
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        onComplete();
        onError(-9999, throwable.getMessage());
    }
}
