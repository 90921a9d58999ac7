/*
 * Loads one page of news for a channel: builds a NewsListRequest from page and config JSON, posts
 * its signed body, and parses a successful response into NewsItem objects for the listener.
 * Completion and errors are forwarded unchanged.
 */
package com.jalnotra.news.feed.api.list;

import android.content.Context;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import com.jalnotra.news.feed.api.NewsApi;
import com.jalnotra.news.model2.NewsItem;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.network.api.ApiClient;
import com.jalnotra.news.network.api.ApiService;

public class NewsListLoader {

    private ApiService apiService = null;

    public NewsListLoader() {
        apiService = ApiClient.createService();
    }

    /**
     * channelId is used only by the parser when results arrive. page and jsonText shape the request
     * body.
     */
    public void loadNewsList(Context context, final int page, String jsonText, final String channelId,
                             final ResponseListener<List<NewsItem>> listener) {

        NewsListRequest requestBody = new NewsListRequest(page,jsonText);
        // The body is built and signed here, inside loadNewsList, before the call is queued.
        apiService.postDataList(requestBody.buildRequestBody(context))
                .enqueue(new NewsApi<JsonResult>() {
                    @Override
                    public Class getModelClass() {
                        return JsonResult.class;
                    }

                    @Override
                    public void onComplete() {
                        listener.onFinish();
                    }

                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, JsonResult result) {
                        // Ads in the response are queued to AdManager during parsing; only news
                        // items reach the listener.
                        List<NewsItem> newsItems = NewsListParser.parseList(result, channelId);
                        listener.onSuccess(newsItems);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Code and message pass through as received.
                        listener.onError(code, msg);
                    }
                });

    }
}
