/*
 * Checks that the feedback form opened from the guest account tab refuses to send until both the
 * message and a contact are filled. Each submit is checked through the latest toast; the last one,
 * with a crash type chosen, must reach the backend and show a thank-you dialog. The request log of
 * BackendServer confirms what was sent, and confirming the dialog must close the form.
 */
package com.jalnotra.news.tab_account;

import static com.jalnotra.news.tab_account.AccountTabTest.openAccountTab;
import static com.jalnotra.news.tab_account.AccountTabTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalnotra.news.MainActivity;
import com.jalnotra.news.R;
import com.jalnotra.news.TestBackend;
import com.jalnotra.news.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    @Before public void setUp() {
        TestBackend.start();
    }

    @Test public void guestFeedbackNeedsContentAndContactThenIsSentAndThanked() {
        MainActivity main = openAccountTab();
        // The form is built from the intent the feedback row started, so it sees the same extras a
        // real tap would pass.
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class,
                tap(main, R.id.click_feedback)).setup().get();

        // With every field empty the first check fails and the error_not_empty text is toasted.
        form.findViewById(R.id.fd_submit).performClick();
        assertEquals(form.getString(R.string.error_not_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.fd_content)).setText("打开视频就闪退");
        // The message alone is still refused: the contact field is checked next.
        form.findViewById(R.id.fd_submit).performClick();
        assertEquals("请留下您的联系方式", ShadowToast.getTextOfLatestToast());

        ((RadioButton) form.findViewById(R.id.fd_type_crash)).setChecked(true);
        ((EditText) form.findViewById(R.id.fd_connect_way)).setText("qq 10086");
        form.findViewById(R.id.fd_submit).performClick();
        // The dialog appears only after the backend answers, so the test waits for it instead of
        // reading it at once.
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(form.getString(R.string.submit_success_thank),
                ((TextView) thanks.findViewById(android.R.id.message)).getText().toString());
        // reduce((a, b) -> b) keeps the last logged request whose text contains "/qb", so earlier
        // feedback from other tests does not match.
        String sent = BackendServer.requests().stream().filter(r -> r.contains("/qb")).reduce((a, b) -> b).get();
        // The crash radio button is expected to be sent as type "3"; the request text is also the
        // failure message so a mismatch shows what went out.
        assertTrue(sent, sent.contains("\"type\":\"3\"") && sent.contains("打开视频就闪退") && sent.contains("qq 10086"));

        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the positive button posts, so the finish is visible
        // to the assert below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
    }
}
