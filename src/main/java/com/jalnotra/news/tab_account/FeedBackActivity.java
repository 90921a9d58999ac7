/*
 * Collects user feedback: a text body with a live length counter, a feedback type chosen with four
 * radio buttons, and a contact field required only from logged-out users. A tap on submit
 * validates the input, then submitFeedback picks the type and sends everything through StatsApi.
 * The loading state runs until the request finishes. On success a dialog thanks the user and
 * closes the screen.
 */
package com.jalnotra.news.tab_account;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.base.ToolbarActivity;
import com.jalnotra.news.model.account.AccountManager;
import com.jalnotra.news.net.ErrorHandlingListener;
import com.jalnotra.news.api.stats.StatsApi;
import com.jalnotra.news.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends ToolbarActivity {

    /**
     * A field because the submit listener reads it at tap time. It is assigned at the end of
     * initViews, after the listener is attached.
     */
    private EditText contactInput;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feekback);
        setupToolbar((Toolbar) findViewById(R.id.toolbar), true,
                getString(R.string.title_feedback));

        initViews();
    }

    private void initViews() {
        final TextView limitView = (TextView) findViewById(R.id.fd_content_limit);
        final EditText text = (EditText) findViewById(R.id.fd_content);
        text.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override public void afterTextChanged(Editable s) {
                // Shows the current length against 50; for example 12 characters gives "12/50".
                // The watcher only reports the count.
                limitView.setText(s.length() + "/50");
            }
        });

        // List order is other, score, crash, slow. submitFeedback takes the first checked button
        // in this order.
        final List<RadioButton> radioButtons = new ArrayList<>();
        RadioButton other = (RadioButton) findViewById(R.id.fd_type_other);
        RadioButton like = (RadioButton) findViewById(R.id.fd_type_score);
        RadioButton crash = (RadioButton) findViewById(R.id.fd_type_crash);
        RadioButton slow = (RadioButton) findViewById(R.id.fd_type_slow);
        radioButtons.add(other);
        radioButtons.add(like);
        radioButtons.add(crash);
        radioButtons.add(slow);

        ((Button) findViewById(R.id.fd_submit)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The body is trimmed first, so whitespace-only text counts as empty and is
                // rejected.
                String contents = text.getText().toString().trim();
                if (TextUtils.isEmpty(contents)) {
                    ToastUtil.showShortToastRes(getActivityContext(), R.string.error_not_empty);
                    return;
                }
                String connectWay = contactInput.getText().toString().trim();
                boolean loggedIn = AccountManager.getInstance().isLoggedIn();
                // Logged-in users have the contact field hidden and skip this check. Their contact
                // value is whatever the hidden field holds, which is sent as is.
                if (!loggedIn && TextUtils.isEmpty(connectWay)) {
                    ToastUtil.showShortToast(getActivityContext(), "请留下您的联系方式");
                } else {
                    submitFeedback(radioButtons, contents, connectWay);
                }
            }
        });

        contactInput = (EditText) findViewById(R.id.fd_connect_way);
        if (AccountManager.getInstance().isLoggedIn()) {
            contactInput.setVisibility(View.GONE);
        }
    }

    /**
     * The type defaults to "1" when no button is checked. Otherwise it is the checked button's
     * tag, cast to String, so each radio button's tag must be a String.
     */
    private void submitFeedback(List<RadioButton> radioButtons, String contents, String connectWay) {
        String statsType = "1";
        for (RadioButton rb : radioButtons) {
            if (rb.isChecked()) {
                statsType = (String) rb.getTag();
                break;
            }
        }
        showLoading();

        Context context = getActivityContext();
        ErrorHandlingListener<Object> listener = new ErrorHandlingListener<Object>() {
            // Runs whether the request succeeds or fails, so the loading indicator set above is
            // always cleared.
            @Override public void onFinish() {
                hideLoading();
            }

            @Override public void onSuccess(Object o) {
                new AlertDialog.Builder(getActivityContext())
                        .setTitle(R.string.submit_success)
                        .setMessage(R.string.submit_success_thank)
                        .setPositiveButton(R.string.button_enter, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                // Finishes only after the user confirms the dialog, not as soon as
                                // the request succeeds.
                                finish();
                            }
                        })
                        .show();
            }
        };
        StatsApi statsApi = new StatsApi();
        statsApi.submitFeedback(context, statsType, contents, connectWay, listener);
    }

}
