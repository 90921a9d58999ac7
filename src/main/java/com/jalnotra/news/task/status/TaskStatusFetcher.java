/*
 * Asks for the sign-in task state and gives the listener a SignInState, or null when the response
 * has no data. The constructor takes GlobalApi from RetrofitClient once. Each fetchStatus call
 * builds headers from the Context, enqueues signIn, and has an anonymous ResultParser forward
 * finish, success and error.
 */
package com.jalnotra.news.task.status;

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
 * Fetches task status through the shared GlobalApi client and maps it onto SignInState.
 */
public class TaskStatusFetcher {

    private GlobalApi service = null;

    public TaskStatusFetcher() {
        this.service = RetrofitClient.getGlobalApi();
    }

    /**
     * This method is asynchronous, so the listener is called after the signIn response is parsed,
     * not during this call.
     */
    public void fetchStatus(Context context, final ResponseListener<SignInState> listener) {
        TaskStatusHeaders headers = new TaskStatusHeaders();
        service.signIn(headers.buildHeaders(context)).enqueue(new ResultParser<TaskStatusResponse>() {

            @Override
            public Class getModelClass() {
                return TaskStatusResponse.class;
            }

            @Override
            public void onComplete() {
                listener.onFinish();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> httpResponse, TaskStatusResponse response) {
                listener.onSuccess(TaskStatusParser.parseStatus(response));
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

}
