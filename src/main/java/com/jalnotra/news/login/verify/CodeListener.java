/*
 * Callbacks through which a verification-code request reports submit, captcha, error and success.
 */
package com.jalnotra.news.login.verify;

public interface CodeListener {
    void onSubmit();

    void onImageCodeRequired(String imageUrl);

    void onError(String errMsg, int errCode);

    void onSuccess();
}
