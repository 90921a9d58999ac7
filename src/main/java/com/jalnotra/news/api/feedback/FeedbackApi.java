package com.jalnotra.news.api.feedback;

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
public class FeedbackApi {

    private NewsApi service = null;

    public FeedbackApi() {
        service = RetrofitClient.getNewsApi();
    }

    /**
     * Asynchronous. The response data is ignored; success reports null.
     */
    public void submitFeedback(Context context, String type, String content, String contact, final ResponseListener<Object> listener) {
        final FeedbackRequest request = new FeedbackRequest();
        service.postFeedback(
                request.buildParams(context),
                request.buildBody(type, content, contact))
                .enqueue(new ResultParser<FeedbackResponse>() {
                    @Override
                    public Class<FeedbackResponse> getModelClass() {
                        return FeedbackResponse.class;
                    }

                    @Override
                    public void onComplete() {
                        listener.onFinish();
                    }

                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, FeedbackResponse result) {
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onError(int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }
}
