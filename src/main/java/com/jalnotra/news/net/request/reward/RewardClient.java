/*
 * Fetches a reward value from a caller-chosen URL on the reward service and passes it to a
 * listener as a TextValue. The GlobalApi call carries device-token and access-token headers, and
 * RewardParser extracts the "reward" field. A missing data object becomes an error instead of a
 * success.
 */
package com.jalnotra.news.net.request.reward;

import android.content.Context;

import com.jalnotra.news.model.TextValue;
import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.GlobalApi;
import com.jalnotra.news.net.http.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class RewardClient {
    private GlobalApi api = null;

    public RewardClient() {
        api = RetrofitClient.getGlobalApi();
    }

    public void fetchReward(Context context, final String url, final ResponseListener<TextValue> listener){
        RewardParams params = new RewardParams();

        // An absolute url replaces the reward base URL; a relative one resolves under the reward
        // path.
        api.getByUrl(params.buildHeaders(context),url)
                .enqueue(new ResultParser<RewardResponse>() {
                    @Override
                    public Class getModelClass() {
                        return RewardResponse.class;
                    }

                    @Override
                    public void onComplete() {
                        listener.onFinish();
                    }

                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, RewardResponse result) {
                        TextValue reward = RewardParser.parseReward(result);
                        // The null case goes through this parser's own onError, so the listener
                        // sees code -100 with "data null" just as it sees other failures.
                        if(reward != null)
                            listener.onSuccess(reward);
                        else
                            onError(-100, "data null");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        listener.onError(code,msg);
                    }
                });
    }
}
