/*
 * Sends a finish request for a news item and turns the reply into a Countdown for the caller's
 * listener. The constructor takes the shared NewsApi from RetrofitClient. fetchCountdown gets
 * headers and a JSON body from CountdownParams, enqueues the call, and lets ResultParser decode
 * the reply as CountdownResponse. The data goes through CountdownParser, and completion and errors
 * are passed to the listener unchanged.
 */
package com.jalnotra.news.api.countdown;

import android.content.Context;

import com.jalnotra.news.model.Countdown;
import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;
import com.jalnotra.news.net.base.ResponseListener;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class CountdownApi {
    private NewsApi service = null;

    public CountdownApi(){
        service = RetrofitClient.getNewsApi();
    }

    public void fetchCountdown(Context context, String newsid, String url, String topic, int position,  String title, String origin, final ResponseListener<Countdown> listener){
        CountdownParams params = new CountdownParams();
        // A new CountdownParams is built on each call; it keeps no state between requests.
        Call<ResponseBody> call = service.finishOperate(params.getHeaders(context), params.buildBody(newsid,url,topic,position,title,origin));
        call.enqueue(new ResultParser<CountdownResponse>() {
            @Override
            public Class getModelClass() {
                return CountdownResponse.class;
            }

            @Override
            public void onComplete() {
                listener.onFinish();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, CountdownResponse data) {
                Countdown countdown = CountdownParser.parseCountdown(data);
                // parseCountdown gives null when the reply has no data object, so that case
                // reaches the listener as error -100 and never as a null success.
                if(countdown==null){
                    listener.onError(-100, "data null");
                }else{
                    listener.onSuccess(countdown);
                }
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }
}
