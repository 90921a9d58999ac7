/*
 * Sends the account-binding call. Each submitAccount builds a fresh request, posts its headers and
 * body through the shared news API client, and relays the outcome to the caller's listener. The
 * ResultParser callback names AccountResponse as its model class, forwards error codes and
 * messages unchanged, and maps completion to the listener's onFinish.
 */
package com.jalnotra.news.api.account;

import android.content.Context;

import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class AccountService {
    private NewsApi service = null;

    public AccountService() {
        service = RetrofitClient.getNewsApi();
    }

    public void submitAccount(Context context,int type, String account, final ResponseListener<Object> listener) {
        AccountRequest request = new AccountRequest();
        service.accountBind(request.buildParams(context), request.buildBody(account, type)).enqueue(new ResultParser<AccountResponse>() {
            @Override
            public Class getModelClass() {
                return AccountResponse.class;
            }

            @Override
            public void onComplete() {
                listener.onFinish();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, AccountResponse model) {
                // The response data is never read; success is reported with a null result.
                listener.onSuccess(null);
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }
}
