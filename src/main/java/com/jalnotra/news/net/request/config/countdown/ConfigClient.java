package com.jalnotra.news.net.request.config.countdown;

import android.content.Context;

import com.jalnotra.news.settings.SignInState;
import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.GlobalApi;
import com.jalnotra.news.net.http.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches the sign-in state. GlobalApi is bound to the reward base URL, so "s" resolves under
 * the reward path.
 */
public class ConfigClient {
    private GlobalApi api = null;

    public ConfigClient() {
        api = RetrofitClient.getGlobalApi();
    }

    public void fetchSignIn(Context context, final ResponseListener<SignInState> listener){
        ConfigParams params = new ConfigParams();

        api.getSignIn(params.buildHeaders(context))
                .enqueue(new ResultParser<ConfigResponse>() {
                    @Override
                    public Class getModelClass() {
                        return ConfigResponse.class;
                    }

                    @Override
                    public void onComplete() {
                        // onFinish is forwarded whenever the parser reports completion, whether
                        // the call succeeded or failed.
                        listener.onFinish();
                    }

                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, ConfigResponse result) {
                        // parseSignIn returns null when data is missing, and that null goes
                        // straight to onSuccess, so listeners must check for it.
                        listener.onSuccess(ConfigParser.parseSignIn(result));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        listener.onError(code,msg);
                    }
                });
    }
}
