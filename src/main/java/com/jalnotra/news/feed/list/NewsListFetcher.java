/*
 * Loads one page of a channel's news list and delivers it to a ResponseListener as NewsItem
 * objects. The constructor takes the NewsApi from RetrofitClient once. Each fetchNewsList call
 * builds fresh headers from the Context, enqueues getByUrl, and an anonymous ResultParser forwards
 * the finish, success and error callbacks to the listener. On success, the JSONArray response is
 * turned into items by NewsListParser.
 */
package com.jalnotra.news.feed.list;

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

public class NewsListFetcher {
    private NewsApi service = null;

    public NewsListFetcher() {
        this.service = RetrofitClient.getNewsApi();
    }

    /**
     * The request is enqueued, so the listener is called back later rather than before this method
     * returns; channelId is final because the anonymous callback captures it.
     */
    public void fetchNewsList(Context context, final String channelId,
                              String url, int page, final ResponseListener<List<NewsItem>> listener) {
        ListHeaders headers = new ListHeaders();
        service.getByUrl(headers.buildHeaders(context), url, page).enqueue(new ResultParser<NewsListResponse>() {

            @Override
            public Class getModelClass() {
                return NewsListResponse.class;
            }

            @Override
            public void onComplete() {
                listener.onFinish();
            }

            // The channelId passed to the parser is the one captured when this fetch was started.
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> httpResponse, NewsListResponse listResponse) {
                List<NewsItem> items = NewsListParser.parseList(listResponse, channelId);
                listener.onSuccess(items);
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }
}
