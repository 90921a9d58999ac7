/*
 * Submits a password change that uses a verification code and reports only the outcome to a
 * ResponseListener. The constructor takes NewsApi from RetrofitClient once. changePassword gets
 * its headers and body from a LoginRequest, enqueues changePasswordByVcode, and forwards finish,
 * success and error through an anonymous ResultParser.
 */
package com.jalnotra.news.login2;

import android.content.Context;

import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class LoginSubmitter {

    private NewsApi service = null;

    public LoginSubmitter() {
        this.service = RetrofitClient.getNewsApi();
    }

    /**
     * Success carries no payload: the parsed LoginResponse is ignored.
     */
    public void changePassword(Context context, String vcode, String password, final ResponseListener<Object> listener) {
        LoginRequest req = new LoginRequest();
        service.changePasswordByVcode(req.buildHeaders(context), req.buildRequestBody(vcode, password))
                .enqueue(new ResultParser<LoginResponse>() {

                    @Override
                    public Class getModelClass() {
                        return LoginResponse.class;
                    }

                    @Override
                    public void onComplete() {
                        listener.onFinish();
                    }

                    // The listener always gets null here, so callers treat onSuccess itself as the
                    // signal that the change went through.
                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> httpResponse, LoginResponse response) {
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        listener.onError(code, msg);
                    }
                });
    }

}
