/*
 * Drives the account detail screen opened from the account tab of MainActivity, using helpers from
 * AccountTabTest to open the tab, sign in and tap views. A guest is sent on to login. A signed-in
 * user sees eight rows loaded from the backend and edits nickname, age and gender through a sheet
 * and pickers. The user then uploads a gallery avatar and logs out, after which the tab header
 * shows guest placeholders. A second test walks the avatar chooser through a missing gallery file,
 * a missing crop file and a recreation while the camera is open.
 */
package com.jalnotra.news.tab_account;

import static com.jalnotra.news.tab_account.AccountTabTest.openAccountTab;
import static com.jalnotra.news.tab_account.AccountTabTest.signedInTab;
import static com.jalnotra.news.tab_account.AccountTabTest.tap;
import static com.jalnotra.news.tab_account.AccountTabTest.target;
import static com.jalnotra.news.tab_account.AccountTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jalnotra.news.MainActivity;
import com.jalnotra.news.R;
import com.jalnotra.news.TestBackend;
import com.jalnotra.news.login.LoginActivity;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.stub.backend.BackendServer;
import com.jalnotra.news.tab_account.detail.AccountDetailActivity;
import com.jalnotra.news.util.FileCacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The h1000dp qualifier gives a screen tall enough for the RecyclerView to lay out all eight rows
 * at once, which value, pick and the child counts rely on since they address rows by child
 * position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AccountDetailTest {

    @Before public void setUp() {
        TestBackend.start();
    }

    /**
     * Reads a row's value from the second child of that row's layout; row indexes match child
     * indexes only because every row is laid out.
     */
    static String value(RecyclerView rv, int row) {
        return ((TextView) ((ViewGroup) rv.getChildAt(row)).getChildAt(1)).getText().toString();
    }

    /**
     * Clicking the row opens a PopupWindow whose content holds a NumberPicker first and the
     * confirm button second; the value is set on the picker and then confirmed.
     */
    static void pick(RecyclerView rv, int row, int index) {
        rv.getChildAt(row).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup content = (ViewGroup) popup.getContentView();
        ((NumberPicker) content.getChildAt(0)).setValue(index);
        content.getChildAt(1).performClick();
    }

    /**
     * As a guest, the avatar tap still starts the detail screen, which then starts login and
     * finishes itself.
     */
    @Test public void guestTapOnAvatarOpensLogin() {
        MainActivity main = openAccountTab();
        Intent detail = tap(main, R.id.iv_account_avatar);
        Activity activity = Robolectric.buildActivity(AccountDetailActivity.class, detail).setup().get();
        assertEquals(LoginActivity.class.getName(), target(shadowOf(activity).getNextStartedActivity()));
        assertTrue(activity.isFinishing());
    }

    @Test public void rowsEditAndSaveThenLogout() throws Exception {
        MainActivity main = signedInTab("13800000001", "123456");
        Intent intent = tap(main, R.id.iv_account_avatar);
        AccountDetailActivity detail = Robolectric.buildActivity(AccountDetailActivity.class, intent).setup().get();
        RecyclerView rv = detail.findViewById(R.id.account_info_rv);
        // Rows come from a backend response, so the test waits until all eight are present before
        // reading any.
        TestBackend.waitUntil(() -> rv.getChildCount() == 8);
        // The phone number 13800000001 is shown with its middle four digits masked, as
        // 138****0001.
        assertEquals("138****0001", value(rv, 1));
        assertEquals("晨读者", value(rv, 2));
        assertEquals("男", value(rv, 4));
        assertEquals("JN1001", value(rv, 7));

        // nickname sheet: blank is refused, a name is saved and shown on the tab
        rv.getChildAt(2).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText input = sheet.findViewById(R.id.edt_input);
        // A nickname of only spaces counts as empty and is refused with the not-empty toast.
        input.setText("  ");
        sheet.findViewById(R.id.btn_confirm).performClick();
        assertEquals(detail.getString(R.string.error_not_empty), ShadowToast.getTextOfLatestToast());
        input.setText("新名字");
        sheet.findViewById(R.id.btn_confirm).performClick();
        // Waiting on the tab's name view shows the saved nickname reached the account tab in
        // MainActivity as well.
        TestBackend.waitUntil(() -> text(main, R.id.tv_account_name).equals("新名字"));

        // age and gender pickers save through user/update too
        pick(rv, 3, 29);
        // Gender index 1 is saved and then shown as 女.
        pick(rv, 4, 1);
        TestBackend.waitUntil(() -> value(rv, 4).equals("女"));
        // A fresh detail screen from the same intent loads its rows anew, so its values show what
        // was saved, not only what the first screen displayed.
        AccountDetailActivity again = Robolectric.buildActivity(AccountDetailActivity.class, intent).setup().get();
        RecyclerView rv2 = again.findViewById(R.id.account_info_rv);
        TestBackend.waitUntil(() -> rv2.getChildCount() == 8 && value(rv2, 4).equals("女"));
        assertEquals("30", value(rv2, 3));
        assertEquals("新名字", value(rv2, 2));

        // avatar: the picked gallery picture is uploaded and becomes the account's avatar
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        rv2.getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The avatar chooser is a DialogFragment added under the tag "avatar".
        DialogFragment chooser = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("avatar");
        chooser.getView().findViewById(R.id.choose_gallery).performClick();
        Intent gallery = shadowOf(again).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData()); // the user's shared photos
        // A real 300 by 300 PNG is written to the cache directory so the screen has a readable
        // picture behind the returned file URI.
        File picture = new File(again.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(again).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The uploaded avatar's URL ends with jrkx_avatar_ followed by the picked file's name,
        // here jrkx_avatar_me.png. String.valueOf keeps the wait from failing while the URL is
        // still null.
        TestBackend.waitUntil(() -> String.valueOf(AccountManager.getInstance().getAvatarUrl()).endsWith("jrkx_avatar_me.png"));
        // BackendServer records incoming requests, so this confirms the picture went to
        // /user/headimg.
        assertTrue(BackendServer.requests().stream().anyMatch(r -> r.contains("/user/headimg")));

        // Logout clears the account and finishes the screen at once, while the /user/logout
        // request is only waited for afterwards.
        again.findViewById(R.id.btn_logout).performClick();
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertTrue(again.isFinishing());
        TestBackend.waitUntil(() -> BackendServer.requests().stream().anyMatch(r -> r.contains("/user/logout")));

        // back on the tab, the header shows a guest again
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("--", text(main, R.id.tv_account_name));
        assertEquals("--", text(main, R.id.tv_account_coin));
    }

    /** Opens the avatar chooser of the detail screen, taps one of its sources and returns the intent it started. */
    static Intent choose(AccountDetailActivity detail, int source) {
        RecyclerView rv = detail.findViewById(R.id.account_info_rv);
        // Rows are awaited first, since the avatar row at position 0 must exist before it can be
        // clicked.
        TestBackend.waitUntil(() -> rv.getChildCount() == 8);
        rv.getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("avatar")).getView().findViewById(source).performClick();
        // The intent the chosen source started for a result is returned, so its result can be fed
        // back later through receiveResult.
        return shadowOf(detail).getNextStartedActivityForResult().intent;
    }

    /** What the camera app writes to the output the camera intent names. */
    static File shoot(AccountDetailActivity detail, Intent camera) throws Exception {
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The shot is written to the image cache directory under the last segment of the output
        // URI, the name the screen later hands to the cropper.
        File shot = new File(FileCacheUtil.getImageCacheDir(detail), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return shot;
    }

    @Test public void avatarChooserClosesOnAMissingFileAndFindsTheCameraShotAfterRecreation() throws Exception {
        MainActivity main = signedInTab("13800000001", "123456");
        ActivityController<AccountDetailActivity> screen =
                Robolectric.buildActivity(AccountDetailActivity.class, tap(main, R.id.iv_account_avatar)).setup();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // a gallery pick whose file is gone closes the chooser and makes no avatar of it
        Intent gallery = choose(screen.get(), R.id.choose_gallery);
        shadowOf(screen.get()).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(screen.get().getCacheDir(), "gone.png"))));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("avatar"));
        // The avatar would be named jrkx_avatar_ plus the picked name, so the absence of
        // jrkx_avatar_gone.png shows none was made.
        assertFalse(new File(screen.get().getCacheDir(), "jrkx_avatar_gone.png").exists());

        // a camera shot goes to the cropper; a crop whose file is gone closes the chooser and
        // makes no avatar
        Intent camera = choose(screen.get(), R.id.choose_camera);
        File shot = shoot(screen.get(), camera);
        // The camera result carries an empty Intent, so the screen has to find the shot through
        // the output it named in the camera intent.
        shadowOf(screen.get()).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        // The cropper receives the shot's own file, matched here by name.
        assertEquals(shot.getName(), crop.getData().getLastPathSegment());
        // Deleting the shot before the crop result arrives is what leaves the crop without a file.
        assertTrue(shot.delete());
        shadowOf(screen.get()).receiveResult(crop, Activity.RESULT_OK, new Intent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("avatar"));
        assertFalse(new File(shot.getParent(), "jrkx_avatar_" + shot.getName()).exists());

        // the screen is recreated while the camera is in front: the shot is still found and cropped
        camera = choose(screen.get(), R.id.choose_camera);
        // Recreating after the camera starts but before its result means the named output has to
        // survive into the new instance; from here on screen.get() returns the recreated activity.
        screen.recreate();
        shot = shoot(screen.get(), camera);
        shadowOf(screen.get()).receiveResult(camera, Activity.RESULT_OK, new Intent());
        crop = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        assertEquals(shot.getName(), crop.getData().getLastPathSegment());
    }
}
