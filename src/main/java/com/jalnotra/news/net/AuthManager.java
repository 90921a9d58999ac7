/*
 * Gives network code the device token and access token through a single shared instance. attach
 * stores the context in a static field, so each call replaces the context for every holder of the
 * instance. The token getters read that context on each call.
 */
package com.jalnotra.news.net;

import android.content.Context;

import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.model.account.DeviceInfo;

/**
 * Get device token & access token
 */
public class AuthManager {

    private static Context context;

    private static final AuthManager instance = new AuthManager();

    /**
     * The context passed last is the one both getters use, so callers attach right before reading
     * a token.
     */
    public static AuthManager attach(Context context) {
        AuthManager.context = context;
        return instance;
    }

    private AuthManager() {
    }

    public String getAccessToken() {
        return AccountManager.getInstance().resolveToken(context);
    }

    public String getDeviceToken() {
        return DeviceInfo.getInstance(context).collect().getToken();
    }


}
