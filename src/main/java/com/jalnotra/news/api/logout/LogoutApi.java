/*
 * Sends a logout call and reports only success or failure. logout builds the request map and an
 * empty JSON body with LogoutRequest, enqueues service.logout, and relays the outcome to the
 * listener; the response data is never read.
 */
package com.jalnotra.news.api.logout;

import android.content.Context;

import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class LogoutApi {

    private NewsApi service = null;

    public LogoutApi() {
        service = RetrofitClient.getNewsApi();
    }

    /**
     * Asynchronous; nothing in this method changes any local account state.
     */
    public void logout(Context context, ResponseListener<Object> listener) {
        final LogoutRequest request = new LogoutRequest();
        service.logout(
                request.buildParams(context),
                request.buildBody())
                .enqueue(new ResultParser<LogoutResponse>() {

                    @Override
                    public Class getModelClass() {
                        return LogoutResponse.class;
                    }

                    @Override
                    public void onComplete() {
                        listener.onFinish();
                    }

                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, LogoutResponse o) {
                        // The parsed response is ignored; the listener always gets null on
                        // success.
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onError(int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }
}
