/*
 * Lets a newly logged-in user enter a referral code. onCreate sets up the toolbar and wires the
 * skip and bind buttons. It then starts a task fetch, and a successful fetch fills the reward hint
 * from the static Advert.buttons. The bind button sends the trimmed code through ReferCodeService,
 * with a loading state around the request.
 */
package com.jalnotra.news.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.advert.Advert;
import com.jalnotra.news.base.ToolbarActivity;
import com.jalnotra.news.net.ErrorHandlingListener;
import com.jalnotra.news.api.refercode.ReferCodeService;
import com.jalnotra.news.api.task.TaskFetchService;
import com.jalnotra.news.net.base.BaseResponseListener;
import com.jalnotra.news.util.ToastUtil;

/**
 * Opened by LoginActivity after a first login (no last login time). The user can submit a
 * referral code or skip; only a successful submit or the skip button closes it.
 */
public class BindRefActivity extends ToolbarActivity {

    /**
     * Written only by refreshRewardHint. It stays blank if the fetch fails or no buttons data is
     * present.
     */
    private TextView rewardText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_ref);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        String title = getString(R.string.login_success);
        setupToolbar(toolbar, true, title);

        initViews();
        loadRewardInfo();
    }

    private void initViews() {
        rewardText = (TextView) findViewById(R.id.ref_reward);
        rewardText.setText("");

        View skip = findViewById(R.id.ref_jump);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping closes the screen without sending a code.
                closeActivity();
            }
        });

        final EditText input = (EditText) findViewById(R.id.ref_input);
        View bind = findViewById(R.id.ref_bind);
        bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed first, so a code of only spaces counts as empty and shows
                // the toast.
                String code = input.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShortToastRes(getActivityContext(), R.string.error_not_empty);
                } else {
                    submitReferCode(code);
                }
            }
        });
    }

    private void refreshRewardHint() {
        // Read from a static field when the callback fires, not from the fetch response.
        Advert.Buttons buttons = Advert.buttons;
        if (rewardText == null || buttons == null) {
            return;
        }

        Advert.AdvertUnit units = buttons.getBindInviterUnit();
        String hint;
        // With no unit, a generic hint is shown instead of amount plus unit.
        if (units != null) {
            // The reward amount and the unit's text resource are joined with spaces after a fixed
            // prefix.
            hint = "输入邀请码再得 " + buttons.getBindInviterReward() + " "
                    + getString(units.getTextRes());
        } else {
            hint = "输入邀请码再得奖励!";
        }
        rewardText.setText(hint);
    }

    private void closeActivity() {
        finish();
    }

    private void loadRewardInfo() {
        TaskFetchService request = new TaskFetchService();
        // Only onSuccess is overridden and its argument is unused, so the request serves only to
        // trigger the hint refresh.
        request.fetchTasks(getActivityContext(), new BaseResponseListener<Object>() {
            @Override
            public void onSuccess(Object hint) {
                refreshRewardHint();
            }
        });
    }

    /**
     * showLoading runs before the request and hideLoading runs in onFinish. Only onSuccess shows the
     * toast and closes the screen.
     */
    private void submitReferCode(String code) {
        showLoading();
        ReferCodeService request = new ReferCodeService();
        // There is no onError override, so on failure the base ErrorHandlingListener handling runs
        // and the screen stays open for another try.
        request.submitReferCode(getActivityContext(), code, new ErrorHandlingListener<Object>() {
            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(Object hint) {
                ToastUtil.showShortToastRes(getActivityContext(), R.string.bind_success);
                // closeActivity only finishes this activity.
                closeActivity();
            }
        });
    }
}
