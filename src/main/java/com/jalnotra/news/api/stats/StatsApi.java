/*
 * Posts the feedback form with the inherited header params and a JSON body of type, content and
 * contact. It reports only the outcome: onSuccess on success, onError with the code and message
 * otherwise, and onFinish on completion. The service is taken from RetrofitClient once per
 * StatsApi.
 */
package com.jalnotra.news.api.stats;

import android.content.Context;

import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Sends the feedback form.
 */
public class StatsApi {

    private NewsApi service = null;

    public StatsApi() {
        service = RetrofitClient.getNewsApi();
    }

    /**
     * Asynchronous. The response data is ignored; success reports null.
     */
    public void submitFeedback(Context context, String type, String content, String contact, final ResponseListener<Object> listener) {
        final StatsRequest request = new StatsRequest();
        // StatsRequest does not override buildParams, so the default CommonHeaders header set goes
        // with the feedback.
        service.postFeedback(
                request.buildParams(context),
                request.buildBody(type, content, contact))
                .enqueue(new ResultParser<StatsResponse>() {
                    @Override
                    public Class<StatsResponse> getModelClass() {
                        return StatsResponse.class;
                    }

                    @Override
                    public void onComplete() {
                        listener.onFinish();
                    }

                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, StatsResponse result) {
                        // The parsed StatsResponse is received here but not read.
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onError(int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }
}
