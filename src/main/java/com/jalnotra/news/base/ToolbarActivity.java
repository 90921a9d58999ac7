/*
 * Activity base that adds a toolbar with a custom centered title, a non-cancelable loading dialog,
 * and back handling. Back handling pops the fragment back stack before it closes the activity.
 */
package com.jalnotra.news.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.util.DialogUtil;

public class ToolbarActivity extends BaseActivity {
    private Dialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so swipe-back setup in BaseActivity runs first.
        loadingDialog = DialogUtil.createProgressDialog(getActivityContext());
        loadingDialog.setCancelable(false);
    }

    protected void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void setupToolbar(Toolbar toolbar, boolean homeEnabled, String title) {
        // The layout must contain a TextView with id toolbar_title, or the cast result is null and
        // setText fails.
        TextView mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        mToolbarTitle.setText(title);
        // Blanks the built-in title so only the custom TextView shows a title.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // The action bar is non-null here because setSupportActionBar was just called.
        getSupportActionBar().setDisplayHomeAsUpEnabled(homeEnabled);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button goes through navigateBack. The event is then still passed to super.
        if (item.getItemId() == android.R.id.home) {
            navigateBack();
        }
        return super.onOptionsItemSelected(item);
    }

    protected void navigateBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Example: with 2 back-stack entries, one is popped and the activity stays. With 0
        // entries, the activity handles back itself.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }
}
