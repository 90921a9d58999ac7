/*
 * Checks that AccountManager writes an account to storage and clears it again. Values are always
 * saved through the shared instance and read back into a separately constructed instance with
 * restore. Both tests use the same Robolectric application Context, so the restore reads whatever
 * the shared instance last saved.
 */
package com.jalnotra.news.model.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {

    /**
     * Builds an account as a login returns it; each value set here is one the restore checks
     * compare against.
     */
    private static AccountManager loginResult() {
        AccountManager result = new AccountManager();
        result.setToken("tk=abc");
        result.setId("42");
        result.setNickName("nick");
        result.setBalance(1.5f);
        result.setScore(7);
        return result;
    }

    @Test
    public void updatedAccountIsRestoredFromStorage() {
        Context ctx = RuntimeEnvironment.getApplication();
        AccountManager.getInstance().updateAccount(ctx, loginResult());

        // A new instance rather than getInstance, so every value checked below must have come from
        // storage, not from memory.
        AccountManager restored = new AccountManager();
        restored.restore(ctx);
        assertTrue(restored.isLoggedIn());
        assertEquals("tk=abc", restored.resolveToken(ctx));
        assertEquals("42", restored.getId());
        assertEquals("nick", restored.getNickName());
        // A zero delta is enough because 1.5 is exact in binary floating point.
        assertEquals(1.5f, restored.getBalance(), 0f);
        assertEquals(7, restored.getScore());
    }

    @Test
    public void logoutClearsAccountAndStorage() {
        Context ctx = RuntimeEnvironment.getApplication();
        AccountManager account = AccountManager.getInstance();
        account.updateAccount(ctx, loginResult());
        account.logout(ctx);

        assertFalse(account.isLoggedIn());
        assertNull(account.resolveToken(ctx));
        // Restoring again after logout shows the stored copy was cleared too, not only the shared
        // instance's fields.
        AccountManager restored = new AccountManager();
        restored.restore(ctx);
        assertFalse(restored.isLoggedIn());
        assertNull(restored.getId());
    }
}
