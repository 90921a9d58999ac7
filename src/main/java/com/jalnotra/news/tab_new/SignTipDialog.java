/*
 * A dialog fragment that shows one tip string with an OK button; newInstance stores the tip in the
 * arguments, and onCreateDialog reads it back each time the dialog is built.
 */
package com.jalnotra.news.tab_new;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.jalnotra.news.R;

/**
 * Shows a sign-in tip text with an OK button.
 */
public class SignTipDialog extends DialogFragment {

    /**
     * The tip travels as an argument under "tip", so the dialog survives recreation.
     */
    public static SignTipDialog newInstance(String tip) {
        SignTipDialog fragment = new SignTipDialog();
        Bundle bundle = new Bundle();
        bundle.putString("tip", tip);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs a fragment made by newInstance, since otherwise getArguments() is null; the null
        // button listener makes OK just dismiss the dialog.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("tip"))
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
