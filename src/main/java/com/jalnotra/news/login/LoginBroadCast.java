/*
 * On any broadcast it receives, logs out the stored account, shows the invalid-token toast and
 * opens LoginActivity. NEW_TASK is set because the receiver's context need not be an activity.
 */
package com.jalnotra.news.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnotra.news.R;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.util.ToastUtil;

public class LoginBroadCast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AccountManager.getInstance().logout(context);
        ToastUtil.showShortToastRes(context, R.string.login_token_invaild);
        Intent loginIntent = new Intent(context, LoginActivity.class);
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(loginIntent);
    }
}
