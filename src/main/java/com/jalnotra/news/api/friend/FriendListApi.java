/*
 * Sends the referral list request with the inherited header params and an empty JSON body.
 * ResultParser parses the reply into a FriendListResponse, and FriendListMapper maps it to
 * FriendInfo objects. The service is taken once per FriendListApi from RetrofitClient. Errors
 * reach onError with the code and message from ResultParser, and onComplete is forwarded as
 * onFinish.
 */
package com.jalnotra.news.api.friend;

import android.content.Context;

import com.jalnotra.news.model.FriendInfo;
import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fetches the friends the user has invited, with what each contributed.
 */
public class FriendListApi {

    private NewsApi service = null;

    public FriendListApi() {
        service = RetrofitClient.getNewsApi();
    }

    /**
     * Asynchronous. The list passed to the listener is never null.
     */
    public void fetchFriends(Context context, final ResponseListener<List<FriendInfo>> listener) {
        // FriendListRequest does not override buildParams, so this call sends the headers
        // CommonHeaders builds by default.
        final FriendListRequest request = new FriendListRequest();
        service.listRefer(
                request.buildParams(context),
                request.buildBody())
                .enqueue(new ResultParser<FriendListResponse>() {
                    @Override
                    public Class<FriendListResponse> getModelClass() {
                        return FriendListResponse.class;
                    }

                    @Override
                    public void onComplete() {
                        listener.onFinish();
                    }

                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, FriendListResponse friendResponse) {
                        // Entries that are not objects are dropped by the mapper, so the list can
                        // be shorter than the array the server sent.
                        listener.onSuccess(FriendListMapper.toFriends(friendResponse));
                    }

                    @Override
                    public void onError(int code, String message) {
                        listener.onError(code, message);
                    }
                });
    }
}
