/*
 * Asks whether the task entry should be shown and delivers a Boolean to a ResponseListener. The
 * constructor takes GlobalApi from RetrofitClient once. Each fetchVisibility call builds headers
 * from the Context and enqueues getRedPacket. An anonymous ResultParser forwards finish and error,
 * and on success TaskVisibilityParser reduces the data to true or false.
 */
package com.jalnotra.news.task.visibility;

import android.content.Context;

import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.GlobalApi;
import com.jalnotra.news.net.http.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class TaskVisibilityFetcher {

    private GlobalApi service = null;

    public TaskVisibilityFetcher() {
        this.service = RetrofitClient.getGlobalApi();
    }

    public void fetchVisibility(Context context, final ResponseListener<Boolean> listener) {
        TaskVisibilityHeaders headers = new TaskVisibilityHeaders();
        service.getRedPacket(headers.buildHeaders(context)).enqueue(new ResultParser<TaskVisibilityResponse>() {

            @Override
            public Class getModelClass() {
                return TaskVisibilityResponse.class;
            }

            @Override
            public void onComplete() {
                listener.onFinish();
            }

            // The parser returns false on missing data, so a success here always delivers a
            // non-null Boolean.
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> httpResponse, TaskVisibilityResponse response) {
                listener.onSuccess(TaskVisibilityParser.parseVisibility(response));
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

}
