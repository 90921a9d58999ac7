/*
 * Requests one item from the "tpad" endpoint and hands it to a listener as an ActionInfo.
 * fetchNews builds the headers and the "ps" query from count, then enqueues the call. NewsParser
 * converts the data object; failures go to listener.onError and completion goes to onFinish.
 */
package com.jalnotra.news.net.request.feed;

import android.content.Context;

import com.jalnotra.news.model.ActionInfo;
import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class NewsClient {
    private NewsApi api = null;

    public NewsClient() {
        api = RetrofitClient.getNewsApi();
    }

    public void fetchNews(Context context, int count, final ResponseListener<ActionInfo> listener){
        NewsParams params = new NewsParams();
        // enqueue runs the call asynchronously, so this method returns before any listener
        // callback.
        api.getTpad(params.buildHeaders(context),params.buildPageParams(count))
                .enqueue(new ResultParser<NewsResponse>() {
                    @Override
                    public Class getModelClass() {
                        return NewsResponse.class;
                    }

                    @Override
                    public void onComplete() {
                        listener.onFinish();
                    }

                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, NewsResponse result) {
                        // A response without data gives null, which reaches listener.onSuccess
                        // unchanged; RewardClient instead reports that case as an error.
                        ActionInfo ai = NewsParser.parseNews(result);
                        listener.onSuccess(ai);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        listener.onError(code,msg);
                    }
                });
    }

}
