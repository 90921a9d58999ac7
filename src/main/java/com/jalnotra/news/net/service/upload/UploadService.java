/*
 * Uploads a head image file through the shared NewsApi, sending UploadRequest's headers, file part
 * and filename field in one call, and reports back to a ResponseListener. Errors pass their code
 * and message through, and completion calls onFinish.
 */
package com.jalnotra.news.net.service.upload;

import android.content.Context;

import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class UploadService {

    private NewsApi api = null;

    public UploadService() {
        api = RetrofitClient.getNewsApi();
    }

    /**
     * The file is read when the queued request body is written, so it must still exist after this
     * method returns.
     */
    public void uploadFile(final Context context, File file, final ResponseListener<String> listener) {
        UploadRequest request = new UploadRequest();
        api.uploadHeadImage(request.getHeaders(context), request.buildFilePart(file), request.buildFileFields(file))
                .enqueue(new ResultParser<UploadResponse>() {
                    @Override
                    public Class getModelClass() {
                        return UploadResponse.class;
                    }

                    @Override
                    public void onComplete() {
                        listener.onFinish();
                    }

                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, UploadResponse result) {
                        // The reply data is not read, so success reaches the listener as null.
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        listener.onError(code, msg);
                    }
                });
    }
}
