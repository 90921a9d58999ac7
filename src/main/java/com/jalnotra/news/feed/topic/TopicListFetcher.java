/*
 * Loads one page of a topic's news list and hands the resulting NewsItem list to a
 * ResponseListener. The constructor takes the NewsApi from RetrofitClient once. Each
 * fetchTopicList call builds new headers from the Context and enqueues getPagedUrl. An anonymous
 * ResultParser then forwards finish, success and error to the listener, and on success
 * TopicListParser converts the JSONArray data.
 */
package com.jalnotra.news.feed.topic;

import android.content.Context;

import com.jalnotra.news.model2.NewsItem;
import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class TopicListFetcher {

    private NewsApi service = null;

    public TopicListFetcher() {
        this.service = RetrofitClient.getNewsApi();
    }

    /**
     * The call is asynchronous through enqueue; topicid is final so the anonymous callback can
     * read it when the response arrives.
     */
    public void fetchTopicList(Context context, final String topicid,
                              String url, int page, final ResponseListener<List<NewsItem>> listener) {
        TopicHeaders headers = new TopicHeaders();
        service.getPagedUrl(headers.buildHeaders(context), url, page).enqueue(new ResultParser<TopicListResponse>() {

            @Override
            public Class getModelClass() {
                return TopicListResponse.class;
            }

            @Override
            public void onComplete() {
                listener.onFinish();
            }

            // Items are built with the topicid captured when this request was made.
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> httpResponse, TopicListResponse listResponse) {
                List<NewsItem> items = TopicListParser.parseList(listResponse, topicid);
                listener.onSuccess(items);
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }
}
