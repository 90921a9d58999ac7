package com.jalnotra.news.login.view;

/**
 * Implemented by the login screen; its fragments switch between each other and finish through it.
 */
public interface LoginView {

    void showPhoneLogin(String phone);

    void showAccountLogin(String username);

    void showResetPassword();

    void onLoginComplete();

    void onPasswordReset();

    void openLicence();

    void openAboutUs();
}
