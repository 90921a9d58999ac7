/*
 * Fragment base that keeps one non-cancelable progress dialog, created in onCreate and shown or
 * hidden by subclasses through showLoading and hideLoading.
 */
package com.jalnotra.news.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalnotra.news.util.DialogUtil;
import com.trello.rxlifecycle2.components.support.RxFragment;

public class LoadingFragment extends RxFragment {

    private Dialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext is available here because onCreate runs after the fragment is attached.
        loadingDialog = DialogUtil.createProgressDialog(getContext());
        // Non-cancelable, so only hideLoading closes it. The back key does not.
        loadingDialog.setCancelable(false);
    }

    protected void showLoading() {
        // The null check covers calls made before onCreate has built the dialog.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
