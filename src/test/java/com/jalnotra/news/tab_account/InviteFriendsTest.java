/*
 * Covers the invite screen of a signed-in user: the invite code, the list of friends who earned
 * coins, and the three ways to share the invite link. openInvite signs in through the account tab
 * and taps the invite row again, which now starts the invite screen instead of the login screen.
 * The copied link is reused to check that the QR screen gets the same address and that sharing
 * saves its image to the image cache. The second account has no invited friends and must show the
 * empty view.
 */
package com.jalnotra.news.tab_account;

import static com.jalnotra.news.tab_account.AccountTabTest.signedInTab;
import static com.jalnotra.news.tab_account.AccountTabTest.tap;
import static com.jalnotra.news.tab_account.AccountTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotra.news.MainActivity;
import com.jalnotra.news.R;
import com.jalnotra.news.TestBackend;
import com.jalnotra.news.tab_account.invite.ApprenticeiInvitingActivity;
import com.jalnotra.news.tab_account.invite.QRCodeShareActivity;
import com.jalnotra.news.util.FileCacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {

    @Before public void setUp() {
        TestBackend.start();
    }

    static ApprenticeiInvitingActivity openInvite(String user, String pwd) {
        MainActivity main = signedInTab(user, pwd);
        // The same invite row opened login while signed out; signed in, it must start the invite
        // screen.
        Intent intent = tap(main, R.id.click_invite);
        return Robolectric.buildActivity(ApprenticeiInvitingActivity.class, intent).setup().get();
    }

    @Test public void inviteCodeShareCopyQrAndContributions() {
        ApprenticeiInvitingActivity invite = openInvite("13800000001", "123456");
        // The code arrives from the backend after the screen is built, so the label is waited for.
        TestBackend.waitUntil(() -> text(invite, R.id.invite_code).equals("我的邀请码:JN1001"));

        RecyclerView rv = invite.findViewById(R.id.friends_contribution_rv);
        // The seeded first account has exactly one friend, so the list must settle at a single
        // row.
        TestBackend.waitUntil(() -> rv.getChildCount() == 1);
        View row = rv.getChildAt(0);
        // The friend's phone is shown with its middle four digits masked.
        assertEquals("138****0002", ((TextView) row.findViewById(R.id.friends_contribution_phone)).getText().toString());
        assertEquals("夜行客", ((TextView) row.findViewById(R.id.friends_contribution_nickname)).getText().toString());
        assertEquals("50", ((TextView) row.findViewById(R.id.friends_contribution_vote)).getText().toString());

        invite.findViewById(R.id.invite_share_text).performClick();
        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clip.getText().toString();
        // The copied link carries the user's id as refer=10001, and the same id names the saved QR
        // image below.
        assertTrue(link, link.endsWith("/share.html?refer=10001"));
        assertEquals(invite.getString(R.string.msg_copy), ShadowToast.getTextOfLatestToast());

        invite.findViewById(R.id.invite_share_url).performClick();
        // The share sheet is a dialog holding a share_rv list; the dialog alone is not enough, as
        // other dialogs may be the latest.
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.share_rv) != null);

        Intent qr = tap(invite, R.id.invite_share_pic);
        // The QR screen is passed the exact copied link in the "qrshare.data" extra.
        assertEquals(link, qr.getStringExtra("qrshare.data"));
        QRCodeShareActivity qrScreen = Robolectric.buildActivity(QRCodeShareActivity.class, qr).setup().get();
        ImageView code = qrScreen.findViewById(R.id.iv_qrcode_value);
        TestBackend.waitUntil(() -> code.getDrawable() != null);
        // A QR bitmap 400 pixels wide is expected once the code is drawn.
        assertEquals(400, code.getDrawable().getIntrinsicWidth());
        // The dialog shown before sharing is kept so the assert below can tell that sharing opened
        // a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(qrScreen).clickMenuItem(R.id.action_share);
        // Sharing first writes the QR image into the image cache, named after the user id 10001.
        assertTrue(new File(FileCacheUtil.getImageCacheDir(qrScreen), "news_qrcode_share_v2_10001.png").isFile());
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test public void noFriendsShowsTheEmptyText() {
        // The second seeded account has no invited friends.
        ApprenticeiInvitingActivity invite = openInvite("13800000002", "654321");
        View empty = invite.findViewById(R.id.friends_contribution_notdata);
        TestBackend.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
    }
}
