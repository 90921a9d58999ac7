/*
 * Loads one article's detail by content id and delivers it as a Topic. fetchArticle builds the
 * request map with ArticleRequest, enqueues getDocNews with that map and the id, and on success
 * converts the response with ArticleMapper before calling the listener. Error codes, messages and
 * the finish signal pass straight through.
 */
package com.jalnotra.news.api.article.detail;

import android.content.Context;

import com.jalnotra.news.article.Topic;
import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ArticleApi {

    private NewsApi service = null;

    public ArticleApi() {
        service = RetrofitClient.getNewsApi();
    }

    /**
     * Asynchronous: the method returns once the call is enqueued, and the listener is called back
     * later.
     */
    public void fetchArticle(Context context, String contentId, ResponseListener<Topic> listener) {
        final ArticleRequest request = new ArticleRequest();
        service.getDocNews(
                request.buildParams(context),
                contentId)
                .enqueue(new ResultParser<ArticleResponse>() {
                    @Override
                    public Class getModelClass() {
                        // Must stay in step with the ResultParser type argument so onSuccess
                        // receives an ArticleResponse.
                        return ArticleResponse.class;
                    }

                    @Override
                    public void onComplete() {
                        listener.onFinish();
                    }

                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, ArticleResponse articleResponse) {
                        listener.onSuccess(ArticleMapper.toArticle(articleResponse));
                    }

                    @Override
                    public void onError(int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }
}
