/*
 * Logs a user in with a username and password and returns the account. login builds a
 * device-token-only request map and a JSON body with the credentials through UserLoginRequest,
 * then enqueues service.login. On success UserMapper maps the response into a new AccountManager
 * for the listener; errors and the finish signal go straight through.
 */
package com.jalnotra.news.api.user;

import android.content.Context;

import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class UserLoginApi {

    private NewsApi service = null;

    public UserLoginApi() {
        service = RetrofitClient.getNewsApi();
    }

    /**
     * Asynchronous; the account reaches only the listener, and nothing here stores it.
     */
    public void login(Context context, String username, String password, ResponseListener<AccountManager> listener) {
        final UserLoginRequest request = new UserLoginRequest();
        service.login(
                request.buildParams(context),
                request.buildBody(username, password))
                .enqueue(new ResultParser<UserLoginResponse>() {

                    @Override
                    public Class getModelClass() {
                        // Kept equal to the type argument so onSuccess is handed a
                        // UserLoginResponse.
                        return UserLoginResponse.class;
                    }

                    @Override
                    public void onComplete() {
                        listener.onFinish();
                    }

                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, UserLoginResponse userLoginResponse) {
                        listener.onSuccess(UserMapper.toAccount(userLoginResponse));
                    }

                    @Override
                    public void onError(int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }
}
