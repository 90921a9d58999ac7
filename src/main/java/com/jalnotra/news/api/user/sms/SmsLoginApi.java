/*
 * Logs a user in with a username and an SMS verification code. loginWithVcode builds a
 * device-token-only map and a JSON body with the code through SmsLoginRequest, then enqueues
 * service.loginVcode. On success SmsUserMapper converts the response, using the toAccount it
 * inherits from UserMapper; errors and completion are forwarded unchanged.
 */
package com.jalnotra.news.api.user.sms;

import android.content.Context;

import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class SmsLoginApi {

    private NewsApi service = null;

    public SmsLoginApi() {
        service = RetrofitClient.getNewsApi();
    }

    /**
     * Asynchronous. On success the listener gets a new account built by the shared mapper.
     */
    public void loginWithVcode(Context context, String username, String vcode, ResponseListener<AccountManager> listener) {
        final SmsLoginRequest request = new SmsLoginRequest();
        // The vcode travels in the JSON body, not in the request map.
        service.loginVcode(
                request.buildParams(context),
                request.buildBody(username, vcode))
                .enqueue(new ResultParser<SmsLoginResponse>() {

                    @Override
                    public Class getModelClass() {
                        return SmsLoginResponse.class;
                    }

                    @Override
                    public void onComplete() {
                        listener.onFinish();
                    }

                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, SmsLoginResponse userLoginResponse) {
                        // SmsLoginResponse extends UserLoginResponse, so it can be passed to the
                        // inherited mapper directly.
                        listener.onSuccess(SmsUserMapper.toAccount(userLoginResponse));
                    }

                    @Override
                    public void onError(int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }
}
