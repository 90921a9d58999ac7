// Stand-in for the TalkingData analytics SDK, which no registry serves: no network; each call is
// recorded to the log (tag TCAgent) when LOG_ON is set.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
    public static boolean LOG_ON = false;

    public static void init(Context context, String appId, String channel) {
        record("init " + appId + " channel " + channel);
    }

    public static void onRegister(String accountId, TDAccount.AccountType type, String name) {
        record("onRegister " + accountId + " " + type + " " + name);
    }

    public static void onLogin(String accountId, TDAccount.AccountType type, String name) {
        record("onLogin " + accountId + " " + type + " " + name);
    }

    private static void record(String call) {
        if (LOG_ON) {
            Log.i("TCAgent", call);
        }
    }
}
