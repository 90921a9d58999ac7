/*
 * Reports to the news service that the user finished reading an item, as a call whose outcome is
 * ignored. reportRead gets headers and a JSON body from ReadReportParams, sends them through the
 * shared NewsApi's endOperate, and enqueues the call with a ResultParser whose callbacks do
 * nothing. The caller receives no result, completion or error.
 */
package com.jalnotra.news.api.report;

import android.content.Context;

import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ReadReportApi {
    private NewsApi service = null;

    public ReadReportApi(){
        service = RetrofitClient.getNewsApi();
    }

    /**
     * startTime is when reading began, in milliseconds; ReadReportParams compares it with the
     * current time when the body is built.
     */
    public void reportRead(Context context, String contentId, String url, String topicId, int position, long startTime, String title, String origin){
        ReadReportParams params = new ReadReportParams();
        Call<ResponseBody> call = service.endOperate(params.getHeaders(context), params.buildBody(contentId,url,topicId,position,startTime,title,origin));
        call.enqueue(new ResultParser<ReadReportResponse>() {
            @Override
            public Class getModelClass() {
                return ReadReportResponse.class;
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, ReadReportResponse data) {
                // the result is ignored
            }

            // Errors are dropped here, so a failed report is neither retried nor shown to the
            // caller.
            @Override
            public void onError(int code, String msg) {

            }
        });
    }
}
