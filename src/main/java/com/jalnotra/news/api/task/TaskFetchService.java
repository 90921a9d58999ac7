/*
 * Loads the global task configuration. fetchTasks sends only the common headers through the global
 * API client. On success it applies the decoded TaskResponse to the static state in Advert before
 * notifying the listener. Errors are forwarded unchanged, and completion maps to onFinish.
 */
package com.jalnotra.news.api.task;

import android.content.Context;

import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.GlobalApi;
import com.jalnotra.news.net.http.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class TaskFetchService {

    private GlobalApi service = null;

    public TaskFetchService() {
        service = RetrofitClient.getGlobalApi();
    }

    public void fetchTasks(Context context, final ResponseListener<Object> listener) {
        TaskRequest request = new TaskRequest();
        service.getGlobalConfig(request.buildParams(context)).enqueue(new ResultParser<TaskResponse>() {
            @Override
            public Class getModelClass() {
                return TaskResponse.class;
            }

            @Override
            public void onComplete() {
                listener.onFinish();
            }

            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, TaskResponse model) {
                // The config is applied before onSuccess, so the listener already sees the updated
                // Advert values, while the listener itself receives null.
                TaskParser.applyTaskConfig(model);
                listener.onSuccess(null);
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }
}
