/*
 * Checks that the Authentication-News header from RewardParams carries both the account token and
 * the device token, each followed by a semicolon.
 */
package com.jalnotra.news.net.request.reward;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.model.account.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RewardParamsTest {

    @Test
    public void rewardHeadersCarryDeviceAndAccessToken() {
        Context ctx = RuntimeEnvironment.getApplication();
        AccountManager account = new AccountManager();
        account.setToken("tk=abc");
        // The token is saved through the shared instance, since buildHeaders is given only the
        // Context and this local object is never passed to it.
        AccountManager.getInstance().updateAccount(ctx, account);
        DeviceInfo.getInstance(ctx).saveToken("dt=xyz", "alias");

        String auth = new RewardParams().buildHeaders(ctx).get("Authentication-News");
        // Passing the header as the message shows its whole text when a check fails.
        assertTrue(auth, auth.contains("tk=abc;"));
        assertTrue(auth, auth.contains("dt=xyz;"));
    }
}
