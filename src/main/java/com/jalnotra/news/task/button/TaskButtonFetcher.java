/*
 * Fetches the share task button's settings and delivers them as a ShareInfo to a ResponseListener.
 * The constructor takes GlobalApi from RetrofitClient once. Each fetchButton call builds headers
 * from the Context and enqueues openRedPacket. An anonymous ResultParser forwards finish and
 * error, and on success TaskButtonParser maps the JSONObject data to a ShareInfo.
 */
package com.jalnotra.news.task.button;

import android.content.Context;

import com.jalnotra.news.settings.ShareInfo;
import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.GlobalApi;
import com.jalnotra.news.net.http.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class TaskButtonFetcher {

    private GlobalApi service = null;

    public TaskButtonFetcher() {
        this.service = RetrofitClient.getGlobalApi();
    }

    public void fetchButton(Context context, final ResponseListener<ShareInfo> listener) {
        TaskButtonHeaders headers = new TaskButtonHeaders();
        service.openRedPacket(headers.buildHeaders(context)).enqueue(new ResultParser<TaskButtonResponse>() {

            @Override
            public Class getModelClass() {
                return TaskButtonResponse.class;
            }

            @Override
            public void onComplete() {
                listener.onFinish();
            }

            // parseButton returns null when the response has no data, so the listener can receive
            // a successful but null ShareInfo.
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> httpResponse, TaskButtonResponse response) {
                listener.onSuccess(TaskButtonParser.parseButton(response));
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

}
