/*
 * Loads the splash ad by posting AdRequest's headers and empty body through the shared NewsApi and
 * relaying the outcome to a ResponseListener. On success the parsed SplashAd is handed on, errors
 * pass their code and message through, and completion calls onFinish.
 */
package com.jalnotra.news.net.service.splash;

import android.content.Context;

import com.jalnotra.news.aaa_enter.bean.SplashAd;
import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class AdService {

    private NewsApi api = null;

    public AdService() {
        api = RetrofitClient.getNewsApi();
    }

    /**
     * Returns at once; the listener is called later from the queued call's callbacks, so it must
     * stay valid until onFinish.
     */
    public void loadAd(final Context context, final ResponseListener<SplashAd> listener) {
        AdRequest request = new AdRequest();
        api
                .postScreenInfos(request.getHeaders(context), request.getBody(context))
                .enqueue(new ResultParser<AdResponse>() {
                    @Override
                    public Class getModelClass() {
                        return AdResponse.class;
                    }

                    @Override
                    public void onComplete() {
                        listener.onFinish();
                    }

                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, AdResponse result) {
                        // The SplashAd can be null when the array is empty, so listeners must
                        // check it.
                        listener.onSuccess(AdParser.parseAd(result));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        listener.onError(code, msg);
                    }
                });
    }
}
