/*
 * Shows a dialog built from a serialized ShareInfo, with a transparent window background and
 * cancelling turned off. The rule, result and button text come from its getters. Tapping the
 * button or anywhere on the root view dismisses the dialog and opens the jump URL in
 * WebViewActivity. The ShareInfo must be supplied through newInstance, because bindViews reads it
 * back from the arguments under the "desc" key.
 */
package com.jalnotra.news.tab_new;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.base.webview.WebViewActivity;
import com.jalnotra.news.settings.ShareInfo;

public class RedPackageDialog extends DialogFragment {

    /**
     * Puts desc in the fragment arguments rather than in a field, so it is restored when the
     * fragment is recreated. bindViews reads it back under the same "desc" key.
     */
    public static RedPackageDialog newInstance(ShareInfo desc) {
        RedPackageDialog fragment = new RedPackageDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("desc", desc);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With cancelling off, back presses and outside touches leave the dialog open, so only the
        // click listener closes it.
        setCancelable(false);
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        getDialog().getWindow().setBackgroundDrawable(d);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_redpackage_tip, null);
        bindViews(v);
        return v;
    }

    private void bindViews(View v) {
        ShareInfo data = (ShareInfo) getArguments().getSerializable("desc");

        TextView tvRule = (TextView) v.findViewById(R.id.redp_rule);
        TextView tvResult = (TextView) v.findViewById(R.id.redp_result);
        Button bt = (Button) v.findViewById(R.id.redp_button);

        tvRule.setText(data.getRule());
        tvResult.setText(data.getResult());
        bt.setText(data.getButtonText());

        // Held in a final local so the anonymous listener can use it after bindViews returns.
        final String url = data.getJumpUrl();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button and the root view share this listener, so both paths dismiss first
                // and then open the page.
                dismiss();
                openUrl(url);
            }
        };
        bt.setOnClickListener(listener);
        v.setOnClickListener(listener);
    }

    private void openUrl(String url) {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        // WebViewActivity gets the page through these two extras, with the title left empty.
        intent.putExtra("wb.url", url);
        intent.putExtra("wb.title", "");
        startActivity(intent);
    }
}
