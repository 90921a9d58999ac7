/*
 * Submits a set of topic subscriptions and returns the resulting topic list. fetchTopics builds
 * the request map, plus a JSON body from the user id, footer id and topics, through TopicsRequest,
 * then enqueues subscribeTopic. On success the result of TopicsMapper.toTopics goes to the
 * listener; errors and the finish signal are forwarded as received.
 */
package com.jalnotra.news.api.topics;

import android.content.Context;

import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;

import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class TopicsApi {

    private NewsApi service = null;

    public TopicsApi() {
        service = RetrofitClient.getNewsApi();
    }

    /**
     * topics may be null, which sends an empty array; the set's iteration order decides the order
     * in the body.
     */
    public void fetchTopics(Context context, String userid, String footerid, Set<String> topics, ResponseListener<List<String>> listener) {
        final TopicsRequest request = new TopicsRequest();
        service.subscribeTopic(
                request.buildParams(context),
                request.buildBody(context, userid, footerid, topics))
                .enqueue(new ResultParser<TopicsResponse>() {
                    @Override
                    public Class getModelClass() {
                        return TopicsResponse.class;
                    }

                    @Override
                    public void onComplete() {
                        listener.onFinish();
                    }

                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, TopicsResponse topicsResponse) {
                        listener.onSuccess(TopicsMapper.toTopics(topicsResponse));
                    }

                    @Override
                    public void onError(int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }
}
