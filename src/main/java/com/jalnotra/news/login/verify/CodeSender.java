/*
 * Requests a verification code through VerifyService and forwards the server's reply to the
 * CodeListener given by setListener. setListener must be called before sendCode or submit, since
 * every path calls the listener directly.
 */
package com.jalnotra.news.login.verify;

import android.content.Context;

import com.jalnotra.news.net.ErrorHandlingListener;
import com.jalnotra.news.net.http.ApiUrls;
import com.jalnotra.news.net.service.verify.VerifyService;

public class CodeSender {
    private boolean checkRequired;
    private CodeListener listener;

    public void setListener(CodeListener listener) {
        this.listener = listener;
    }

    public CodeSender(boolean checkRequired) {
        this.checkRequired = checkRequired;
    }

    public void sendCode(Context context, String phone, String imageCode, int type) {
        this.requestCode(context, phone, imageCode, type);
    }

    /**
     * Only fires onSubmit, and only when checkRequired was set.
     */
    public void submit(String phone, String code) {
        if (checkRequired) {
            listener.onSubmit();
        }
    }

    /**
     * phone is final because the anonymous callback uses it to build the captcha URL.
     */
    private void requestCode(Context context, final String phone, String imageCode, int type) {
        VerifyService service = new VerifyService();
        service.sendVerifyCode(context, phone, imageCode, type, new ErrorHandlingListener<Object>() {

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Object url) {
                // Every successful reply, whatever its body, is reported as plain success.
                listener.onSuccess();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                // 305: the server asks for an image captcha first
                if (errCode == 305) {
                    // The captcha URL carries the phone as a query parameter; onError still runs
                    // afterwards, so a 305 reaches the listener twice.
                    listener.onImageCodeRequired(ApiUrls.getNewsBaseUrl() + "h5imagecode?phone=" + phone);
                }
                listener.onError(errMsg, errCode);
            }
        });
    }

}
