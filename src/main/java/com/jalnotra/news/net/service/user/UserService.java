/*
 * Fetches the user profile with a header-only getUserInfo call through the shared NewsApi, turns
 * the reply into a UserInfo with UserParser, and hands it to a ResponseListener. Errors pass their
 * code and message through, and completion calls onFinish.
 */
package com.jalnotra.news.net.service.user;

import android.content.Context;

import com.jalnotra.news.model.UserInfo;
import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class UserService {

    private NewsApi api = null;

    public UserService() {
        api = RetrofitClient.getNewsApi();
    }

    /**
     * Returns at once; the listener is called later from the queued call, so it must remain usable
     * until onFinish.
     */
    public void fetchUser(final Context context, final ResponseListener<UserInfo> listener) {
        UserRequest request = new UserRequest();
        api
                .getUserInfo(request.getHeaders(context))
                .enqueue(new ResultParser<UserResponse>() {
                    @Override
                    public Class getModelClass() {
                        return UserResponse.class;
                    }

                    @Override
                    public void onComplete() {
                        listener.onFinish();
                    }

                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, UserResponse result) {
                        // Parsing runs inside the success callback, before the listener sees the
                        // result.
                        UserInfo user = UserParser.parseUser(result);

                        listener.onSuccess(user);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        listener.onError(code, msg);
                    }
                });
    }
}
