/*
 * Fetches the ad list. fetchAds builds the header and extra-parameter maps, enqueues the call on
 * the shared news API client, and hands the decoded AdsResponse to AdListParser before passing the
 * resulting list to the listener. Errors go straight to the listener's onError, and completion
 * goes to onFinish.
 */
package com.jalnotra.news.api.ads;

import android.content.Context;

import com.jalnotra.news.model.ActionInfo;
import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class AdsService {
    private NewsApi service = null;

    public AdsService() {
        service = RetrofitClient.getNewsApi();
    }

    public void fetchAds(Context context, final ResponseListener<List<ActionInfo>> listener) {
        AdsRequest request = new AdsRequest();
        service.getAds(request.buildParams(context), request.buildExtraParams()).enqueue(new ResultParser<AdsResponse>() {
            @Override
            public Class getModelClass() {
                return AdsResponse.class;
            }

            @Override
            public void onComplete() {
                listener.onFinish();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, AdsResponse model) {
                // Parsing runs inside the callback, so the listener gets a list, possibly empty
                // but never null, and never the raw JSON.
                listener.onSuccess(AdListParser.parseAds(model));
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }
}
