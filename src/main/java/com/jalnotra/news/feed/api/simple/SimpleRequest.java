/*
 * Sends a request to a given URL through ApiService.fetchUrl and discards the outcome: the
 * response still goes through NewsApi parsing, but every callback is empty.
 */
package com.jalnotra.news.feed.api.simple;

import android.text.TextUtils;

import com.jalnotra.news.feed.api.NewsApi;
import com.jalnotra.news.network.api.ApiClient;
import com.jalnotra.news.network.api.ApiService;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class SimpleRequest {

    private ApiService apiService = null;

    public SimpleRequest() {
        apiService = ApiClient.createService();
    }

    public void request(String url) {
        // Null or empty URLs return without sending anything.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A new anonymous callback is created for each request, and nothing is reported back to
        // the caller.
        apiService.fetchUrl(url).enqueue(new NewsApi<ObjectResult>() {
            @Override
            public Class getModelClass() {
                return ObjectResult.class;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, ObjectResult result) {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }
}
