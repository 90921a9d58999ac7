package com.jalnotra.news.login.view;

/**
 * Screen callbacks for loading, errors, login results and code sending.
 */
public interface LoginView {

    void showToast(String text);

    void showError(String errMsg);

    void showLoading();

    void hideLoading();

    void onLoginSuccess();

    void onLoginFailure();

    void onCodeSent();
}
