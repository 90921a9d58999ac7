/*
 * Submits a referral code. submitReferCode builds the headers and body, enqueues the bind call on
 * the shared news API client, and relays the outcome to the listener. The callback names
 * ReferCodeResponse as its model class, forwards error codes and messages unchanged, and maps
 * completion to onFinish.
 */
package com.jalnotra.news.api.refercode;

import android.content.Context;

import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ReferCodeService {

    private NewsApi service = null;

    public ReferCodeService() {
        service = RetrofitClient.getNewsApi();
    }

    public void submitReferCode(Context context, String code, final ResponseListener<Object> listener) {
        ReferCodeRequest request = new ReferCodeRequest();
        service.bindRefer(request.buildParams(context), request.buildBody(code)).enqueue(new ResultParser<ReferCodeResponse>() {
            @Override
            public Class getModelClass() {
                return ReferCodeResponse.class;
            }

            @Override
            public void onComplete() {
                listener.onFinish();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, ReferCodeResponse model) {
                // Only success matters here; the response data is ignored and the listener
                // receives null.
                listener.onSuccess(null);
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }
}
