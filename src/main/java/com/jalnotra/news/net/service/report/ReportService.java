/*
 * Sends a report by issuing a request to a caller-given URL through the shared NewsApi, with
 * headers from ReportRequest. The call is queued asynchronously and submitReport returns at once,
 * so the caller gets no result or callback.
 */
package com.jalnotra.news.net.service.report;

import android.content.Context;

import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ReportService {

    private NewsApi api = null;

    public ReportService() {
        api = RetrofitClient.getNewsApi();
    }

    /**
     * The URL is passed to getUrl exactly as given, with the report headers built fresh for each
     * call.
     */
    public void submitReport(final Context context, String url) {
        ReportRequest request = new ReportRequest();
        api
                .getUrl(request.getHeaders(context), url)
                .enqueue(new ResultParser<ReportResponse>() {
                    // ReportResponse is the model class named to ResultParser for this reply.
                    @Override
                    public Class<ReportResponse> getModelClass() {
                        return ReportResponse.class;
                    }

                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, ReportResponse result) {

                    }

                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }
}
