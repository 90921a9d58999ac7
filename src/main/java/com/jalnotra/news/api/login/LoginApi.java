/*
 * Posts the password reset with the device-token header and a body holding the mobile number, the
 * new password and the SMS code. It reports only the outcome: onSuccess on success, onError with
 * the code and message otherwise, and onFinish when ResultParser completes. The service is taken
 * from RetrofitClient once per LoginApi.
 */
package com.jalnotra.news.api.login;

import android.content.Context;

import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Resets a forgotten password with the SMS code sent to the mobile number.
 */
public class LoginApi {

    private NewsApi service = null;

    public LoginApi() {
        service = RetrofitClient.getNewsApi();
    }

    /**
     * Asynchronous. The response data is ignored; success reports null.
     */
    public void resetPassword(Context context, String mobile, String password, String vcode, final ResponseListener<Object> listener) {
        final LoginRequest request = new LoginRequest();
        // findPassword gets the header map and the JSON body, both built by the same LoginRequest
        // before the call is enqueued.
        service.findPassword(
                request.buildParams(context),
                request.buildBody(mobile, password, vcode))
                .enqueue(new ResultParser<LoginResponse>() {
                    @Override
                    public Class<LoginResponse> getModelClass() {
                        return LoginResponse.class;
                    }

                    @Override
                    public void onComplete() {
                        listener.onFinish();
                    }

                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, LoginResponse o) {
                        // The parsed LoginResponse is received here but not read, so any data the
                        // server returns is dropped.
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onError(int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }
}
