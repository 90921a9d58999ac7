/*
 * Registers the device in three steps: it posts the device-token header and a body holding the
 * optional user id, ResultParser parses the reply into a DeviceResponse, and DeviceMapper maps
 * that to DeviceInfo. DeviceMapper returns null when the reply has no data object. The callback
 * turns that null into an error, so onSuccess is only ever called with a non-null device.
 * onComplete is forwarded as onFinish whatever the outcome.
 */
package com.jalnotra.news.api.device;

import android.content.Context;

import com.jalnotra.news.model.DeviceInfo;
import com.jalnotra.news.net.ResultParser;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.http.NewsApi;
import com.jalnotra.news.net.http.RetrofitClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registers this device and returns the device token and push alias the server assigns.
 */
public class DeviceApi {
    private NewsApi service = null;

    public DeviceApi() {
        service = RetrofitClient.getNewsApi();
    }

    /**
     * Asynchronous. accountId may be null for a guest. A response without data reaches the
     * listener as error -100.
     */
    public void registerDevice(Context context, String accountId, final ResponseListener<DeviceInfo> listener) {
        // Params and body come from the same request object, and both are built before the call is
        // enqueued.
        final DeviceRequest request = new DeviceRequest();
        service.registerDev(
                request.buildParams(context),
                request.buildBody(accountId))
                .enqueue(new ResultParser<DeviceResponse>() {
                    @Override
                    public Class<DeviceResponse> getModelClass() {
                        return DeviceResponse.class;
                    }

                    @Override
                    public void onComplete() {
                        listener.onFinish();
                    }

                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response, DeviceResponse deviceResponse) {
                        // Mapping happens here rather than in ResultParser, because only this step
                        // can tell a successful reply with no data from one that carries data.
                        DeviceInfo device = DeviceMapper.toDevice(deviceResponse);
                        if (device == null) {
                            // The code is set on this side, not by the server. Callers that need
                            // to tell it apart from a server error must compare the code.
                            listener.onError(-100, "data null");
                        } else {
                            listener.onSuccess(device);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Server and network errors keep the code and message ResultParser gives.
                        listener.onError(code, message);
                    }
                });
    }
}
