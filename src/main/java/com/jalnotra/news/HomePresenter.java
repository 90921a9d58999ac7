/*
 * Drives startup networking for one view through three asynchronous requests, with the view itself
 * moving the chain from the first step to the second. The loading indicator is shown when the
 * device and channel requests start. It is hidden in the finish callbacks of the device and
 * ad-source requests, or when the channel request fails. Failures of the first two steps reach
 * view.onError with fixed tags, while a failed ad-source request still delivers the unenriched
 * channel list.
 */
package com.jalnotra.news;

import android.content.Context;

import com.jalnotra.news.model.DeviceInfo;
import com.jalnotra.news.model.NewsChannel;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.api.adsource.AdSourceApi;
import com.jalnotra.news.api.channel.ChannelApi;
import com.jalnotra.news.api.device.DeviceApi;
import com.jalnotra.news.net.base.BaseResponseListener;
import com.jalnotra.news.util.ToastUtil;

import java.util.List;

/**
 * Runs the home load chain: device report, then channel list, then ad-source enrichment. Results
 * go to LayoutContract.View.
 */
public class HomePresenter {

    /**
     * Used for every request and for the device-info store; MainActivity passes itself as both
     * this and the view.
     */
    private Context context;
    private LayoutContract.View view;


    public HomePresenter(LayoutContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Step one reports the device. On success it sets the JPush alias, saves the token and alias,
     * then calls view.onDeviceReported, which continues with loadChannels below.
     */
    public void reportDevice() {
        view.showLoading();

        final DeviceApi deviceApi = new DeviceApi();
        String accountId = AccountManager.getInstance().getId();
        deviceApi.registerDevice(getContext(), accountId, new BaseResponseListener<DeviceInfo>() {
            @Override
            public void onFinish() {
                super.onFinish();
                view.hideLoading();
            }

            @Override
            public void onSuccess(DeviceInfo data) {

                // Registers the alias with JPush through the static InitApplication.appContext, so
                // InitApplication.onCreate must already have run.
                InitApplication.setAlias(data.getAlias());

                com.jalnotra.news.model.account.DeviceInfo.getInstance(getContext())
                        .saveToken(data.getToken(), data.getAlias());
                ToastUtil.showDebugToast(getContext(), "设备上报成功");
                view.onDeviceReported();
            }

            @Override
            public void onError(int httpCode, String msg) {
                // The server message is replaced by a fixed tag, both for the base handler and for
                // the view.
                super.onError(httpCode, "DeviceReqError");
                view.onError("DeviceReqError");
            }
        });
    }

    /**
     * Step two fetches the channel list; success continues to loadAdSources.
     */
    public void loadChannels() {
        view.showLoading();

        new ChannelApi().fetchChannels(getContext(), new BaseResponseListener<List<NewsChannel>>() {
            @Override
            public void onSuccess(List<NewsChannel> info) {
                // Loading stays visible here, because only the ad-source request's onFinish hides
                // it on this path.
                loadAdSources(info);
            }

            @Override
            public void onError(int httpCode, String msg) {
                super.onError(httpCode, "LayoutReqError");
                view.hideLoading();
                view.onError("LayoutReqError");
            }
        });
    }

    private void loadAdSources(final List<NewsChannel> layoutInfo) {
        new AdSourceApi().fetchAdSources(getContext(), layoutInfo, new BaseResponseListener<List<NewsChannel>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                view.hideLoading();
            }

            @Override
            public void onSuccess(List<NewsChannel> data) {
                view.onLayoutLoaded(data);
            }

            @Override
            public void onError(int httpCode, String msg) {
                super.onError(httpCode, "LayoutExtraReq");
                // Falls back to the channel list from step two, so the layout still loads without
                // ad-source data.
                view.onLayoutLoaded(layoutInfo);
            }
        });
    }
}
