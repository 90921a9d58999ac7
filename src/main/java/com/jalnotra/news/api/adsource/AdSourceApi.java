/*
 * Fetches ad source configuration and merges it into the caller's channel list. fetchAdSources
 * builds the request map with AdSourceRequest, enqueues getDmbConfig asynchronously, and on
 * success hands the parsed AdSourceResponse together with the same channels to AdSourceMapper,
 * whose result goes to the listener. Error codes, messages and the finish signal are forwarded
 * unchanged.
 */
package com.jalnotra.news.api.adsource;

import android.content.Context;

import com.jalnotra.news.model.NewsChannel;
import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class AdSourceApi {
    /**
     * Set once in the constructor from RetrofitClient and used for every fetch made by this
     * instance.
     */
    private NewsApi service = null;

    public AdSourceApi() {
        service = RetrofitClient.getNewsApi();
    }

    /**
     * Returns as soon as the call is enqueued; the channels list is read and modified later, in
     * the success callback, not during this call.
     */
    public void fetchAdSources(Context context, List<NewsChannel> channels, ResponseListener<List<NewsChannel>> listener) {
        final AdSourceRequest request = new AdSourceRequest();
        service.getDmbConfig(
                request.buildParams(context))
                .enqueue(new ResultParser<AdSourceResponse>() {
                    @Override
                    public Class getModelClass() {
                        // Kept equal to the ResultParser type argument, so the parser's model
                        // class and the typed onSuccess parameter agree.
                        return AdSourceResponse.class;
                    }

                    @Override
                    public void onComplete() {
                        listener.onFinish();
                    }

                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, AdSourceResponse sourceResponse) {
                        listener.onSuccess(AdSourceMapper.attachNativeSources(sourceResponse, channels));
                    }

                    @Override
                    public void onError(int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }
}
