/*
 * Fetches a photo album by content id and hands the parsed Album to a listener. fetchDetail takes
 * headers from DetailHeaders, asks the shared NewsApi for the photo news, and lets ResultParser
 * decode the reply as DetailResponse. DetailParser builds the Album from that reply; completion
 * and errors go to the listener unchanged.
 */
package com.jalnotra.news.api.detail;

import android.content.Context;

import com.jalnotra.news.article.Album;
import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;
import com.jalnotra.news.net.base.ResponseListener;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class DetailApi {
    private NewsApi service = null;

    public DetailApi(){
        service = RetrofitClient.getNewsApi();
    }

    public void fetchDetail(Context context, String contentId, final ResponseListener<Album> listener){
        DetailHeaders headers = new DetailHeaders();
        Call<ResponseBody> call = service.getPhotoNews(headers.getHeaders(context), contentId);
        call.enqueue(new ResultParser<DetailResponse>() {
            @Override
            public Class getModelClass() {
                return DetailResponse.class;
            }

            @Override
            public void onComplete() {
                listener.onFinish();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, DetailResponse data) {
                // parseDetail returns a new Album rather than null, so the result goes to
                // onSuccess without a check.
                Album album = DetailParser.parseDetail(data);
                listener.onSuccess(album);
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }
        });

    }
}
