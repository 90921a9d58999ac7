/*
 * Sends the layout request, whose parameters are headers only, built by ChannelRequest.
 * ResultParser parses the reply body into a ChannelResponse, and ChannelMapper turns its data
 * array into NewsChannel objects before they reach the listener. The NewsApi service is taken from
 * RetrofitClient once per ChannelApi and reused for every fetch. Error codes and messages pass
 * through unchanged, and onComplete is forwarded as onFinish.
 */
package com.jalnotra.news.api.channel;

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

/**
 * Fetches the bottom-tab layout: the channels in order, each with its sub-tabs.
 */
public class ChannelApi {
    private NewsApi service = null;

    public ChannelApi() {
        service = RetrofitClient.getNewsApi();
    }

    /**
     * Asynchronous. The list passed to the listener is never null.
     */
    public void fetchChannels(Context context, final ResponseListener<List<NewsChannel>> listener) {
        // A new request object is made for each fetch and only shapes this call's headers.
        final ChannelRequest request = new ChannelRequest();
        service.getLayout(
                request.buildParams(context))
                .enqueue(new ResultParser<ChannelResponse>() {
                    @Override
                    public Class<ChannelResponse> getModelClass() {
                        // Tells ResultParser which class to parse the body into; it must match the
                        // type argument given to ResultParser.
                        return ChannelResponse.class;
                    }

                    @Override
                    public void onComplete() {
                        listener.onFinish();
                    }

                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, ChannelResponse channelResponse) {
                        // The mapping runs in the callback, so a malformed entry is skipped there
                        // instead of failing the whole call.
                        listener.onSuccess(ChannelMapper.toChannels(channelResponse));
                    }

                    @Override
                    public void onError(int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }
}
