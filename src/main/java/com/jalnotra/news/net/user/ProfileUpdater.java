/*
 * Sends a profile update to the news API and reports the outcome to a ResponseListener. The
 * request uses headers and a JSON body from ProfileRequestBuilder, and is enqueued asynchronously.
 * A ResultParser for ProfileUpdateResult turns the reply into listener calls, with onFinish
 * delivered before onSuccess or onError.
 */
package com.jalnotra.news.net.user;

import android.content.Context;

import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;
import com.jalnotra.news.net.base.ResponseListener;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileUpdater {

    private NewsApi api = null;

    public ProfileUpdater() {
        // The API instance is fetched once per updater and reused for each update.
        api = RetrofitClient.getNewsApi();
    }

    public void updateProfile(Context context, String nickname, String email, String gender, String birthday,
	    final ResponseListener<Object> listener) {
        final ProfileRequestBuilder builder = new ProfileRequestBuilder();
        Call<ResponseBody> call = this.api.updateUser(
                builder.buildHeaders(context),
	            builder.buildUpdateBody(nickname, email, gender, birthday));
        // enqueue returns at once; the listener is called later from Retrofit's callback.
        call.enqueue(new ResultParser<ProfileUpdateResult>() {
            @Override
            public Class getModelClass() {
                return ProfileUpdateResult.class;
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, ProfileUpdateResult result) {
                // The response data is not passed on, so the listener always gets null on success.
                listener.onSuccess(null);
            }

            @Override
            public void onComplete() {
                listener.onFinish();
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }
}
