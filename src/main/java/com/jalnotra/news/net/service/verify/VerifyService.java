/*
 * Asks the server to send a verification code by posting VerifyRequest's headers and body through
 * the shared NewsApi's sendVcode call, and relays the outcome to a ResponseListener typed to
 * Object.
 */
package com.jalnotra.news.net.service.verify;

import android.content.Context;

import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class VerifyService {

    private NewsApi api = null;

    /**
     * The NewsApi is taken from RetrofitClient.getNewsApi once, at construction, and reused for
     * each send.
     */
    public VerifyService() {
        api = RetrofitClient.getNewsApi();
    }

    /**
     * imageCode goes out as "apivcode" and verifyType as "type". On success the listener receives
     * null, errors pass on code and message, and completion calls onFinish.
     */
    public void sendVerifyCode(final Context context, String phoneNumber, String imageCode, int verifyType, final ResponseListener<Object> listener) {
        // A fresh VerifyRequest builds the headers and body for this call only.
        VerifyRequest request = new VerifyRequest();
        // sendVerifyCode returns as soon as the call is queued, and the callbacks arrive later.
        api.sendVcode(request.getHeaders(context), request.buildCodeBody(phoneNumber, imageCode, verifyType))
                .enqueue(new ResultParser<VerifyResponse>() {
                    @Override
                    public Class getModelClass() {
                        return VerifyResponse.class;
                    }

                    @Override
                    public void onComplete() {
                        listener.onFinish();
                    }

                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, VerifyResponse result) {
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        listener.onError(code, msg);
                    }
                });
    }
}
