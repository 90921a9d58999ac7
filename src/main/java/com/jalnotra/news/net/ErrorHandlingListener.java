/*
 * Gives response listeners a shared onError that turns error codes into user feedback, leaving
 * onSuccess and onFinish to subclasses. A no-network code shows a resource toast and 302 is
 * ignored. Code 301 either broadcasts a token-invalid intent or shows a toast, and any other code
 * shows a toast.
 */
package com.jalnotra.news.net;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.jalnotra.news.InitApplication;
import com.jalnotra.news.R;
import com.jalnotra.news.login.LoginBroadCast;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.util.ToastUtil;

/**
 * Handle certain errors using ResponseListener
 */
public abstract class ErrorHandlingListener<T> implements ResponseListener<T> {

    private boolean sendLoginBroadcast = true;

    /**
     * Handle Error 301 via broadcast
     */
    public ErrorHandlingListener() {
        sendLoginBroadcast = true;
    }

    @Override
    public void onError(int code, String errorMsg) {
        // -9999 is the code NetCallback.onFailure reports for transport failures and parse
        // failures.
        if (code == -9999) {
            ToastUtil.showShortToastRes(InitApplication
                    .appContext, R.string.error_no_network);
        } else if (code == 302) { // so silent
        } else if (code == 301) {
            // token invalid
            if (sendLoginBroadcast) {
                Context context = InitApplication.appContext;
                Intent loginError = new Intent();
                // The explicit component means the intent goes only to LoginBroadCast in this
                // app's package.
                loginError.setComponent(new ComponentName(context
                        .getPackageName(), LoginBroadCast.class
                        .getName()));
                loginError.setAction("login.accesstoken.invalid");
                loginError.putExtra("msg", "异常操作 token过期");

                context.sendBroadcast(loginError);
            } else {
                ToastUtil.showShortToast(InitApplication
                        .appContext, "异常操作 token过期");
            }
        } else {
            // Code 305 replaces the server text with a fixed prompt. Every other code shows
            // errorMsg as given.
            String displayMsg = (code == 305) ? "请填写图像验证码" : errorMsg;
            ToastUtil.showShortToast(InitApplication
                    .appContext, displayMsg);
        }
    }
}
