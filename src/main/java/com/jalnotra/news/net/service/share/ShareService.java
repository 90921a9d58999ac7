/*
 * Shares a news item by posting ShareRequest's headers and body through the shared NewsApi's
 * shareOperate call. The call is queued asynchronously, and shareNews returns at once, passing
 * nothing back to the caller.
 */
package com.jalnotra.news.net.service.share;

import android.content.Context;

import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ShareService {

    private NewsApi api = null;

    public ShareService() {
        api = RetrofitClient.getNewsApi();
    }

    /**
     * Arguments are forwarded unchanged and in the same order to buildShareBody, so the two
     * signatures must stay aligned when a field is added.
     */
    public void shareNews(final Context context,
                          String newsId,
                          String newsUrl,
                          String topicId,
                          String targetApp,
                          String title,
                          String origin) {

        // A new ShareRequest per call supplies both headers and body, and it holds no state of its
        // own.
        ShareRequest request = new ShareRequest();
        api.shareOperate(request.getHeaders(context),
                request.buildShareBody(context, newsId, newsUrl, topicId, targetApp, title, origin))
                .enqueue(new ResultParser<ShareResponse>() {
                    @Override
                    public Class<ShareResponse> getModelClass() {
                        return ShareResponse.class;
                    }

                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, ShareResponse result) {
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
