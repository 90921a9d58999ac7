/*
 * Submits a reward operation for a news item and reports the awarded amount to a ResponseListener.
 * The constructor takes NewsApi from RetrofitClient once. submitReward builds the headers and body
 * with a RewardRequest and enqueues openOperate. An anonymous ResultParser then forwards finish
 * and error directly, and on success it passes RewardParser's integer to the listener.
 */
package com.jalnotra.news.reward;

import android.content.Context;

import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class RewardSubmitter {

    private NewsApi service = null;

    public RewardSubmitter() {
        this.service = RetrofitClient.getNewsApi();
    }

    /**
     * The listener receives an Integer award. The call is asynchronous, so results arrive after
     * this method returns.
     */
    public void submitReward(Context context, String newsId, String newsUrl, String topicId, int position, String topicName, String newsTitle, ResponseListener<Integer> listener) {
        RewardRequest request = new RewardRequest();
        // Headers and body come from the same RewardRequest instance, which keeps no state of its
        // own between the two calls.
        service.openOperate(request.buildHeaders(context),
                request.buildRequestBody(newsId, newsUrl, topicId, position, topicName, newsTitle))
                .enqueue(new ResultParser<RewardResponse>() {
                    @Override
                    public Class getModelClass() {
                        return RewardResponse.class;
                    }

                    @Override
                    public void onComplete() {
                        listener.onFinish();
                    }

                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> httpResponse, RewardResponse rewardResponse) {
                        // A value of 0 also covers a response without data.
                        listener.onSuccess(RewardParser.parseAward(rewardResponse));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        listener.onError(code, msg);
                    }
                });
    }
}
