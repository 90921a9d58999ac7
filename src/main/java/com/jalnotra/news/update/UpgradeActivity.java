/*
 * Shows a pending app upgrade from the Beta upgrade API and drives its download. onCreate fills
 * the version, size, publish time and feature text, then registers one download listener whose
 * callbacks refresh the start button label and the progress bar. A click on start downloads at
 * once on Wi-Fi, and on any other network only after the user confirms a dialog. The listener is
 * unregistered in onDestroy, and back presses are ignored.
 */
package com.jalnotra.news.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.util.DateUtil;
import com.jalnotra.news.util.NetworkUtil;
import com.jalnotra.news.util.ToastUtil;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

public class UpgradeActivity extends Activity {

    private ProgressBar progressBar;
    private TextView versionView;
    private TextView sizeView;
    private TextView timeView;
    private TextView contentView;
    private Button cancelButton;
    private Button startButton;
    private View actionLayout;

    /**
     * This is a double, so progress is computed by floating-point division. It is replaced by the
     * real size before the listener is registered.
     */
    private double fileSize = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_upgrade);
        progressBar = (ProgressBar) findViewById(R.id.upgrade_progressbar);
        versionView = (TextView) findViewById(R.id.upgrade_version);
        sizeView = (TextView) findViewById(R.id.upgrade_size);
        timeView = (TextView) findViewById(R.id.upgrade_time);
        contentView = (TextView) findViewById(R.id.upgrade_content);
        actionLayout = findViewById(R.id.upgrade_action_ly);
        cancelButton = (Button) findViewById(R.id.upgrade_cancel);
        startButton = (Button) findViewById(R.id.upgrade_start);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Lets long feature text scroll inside its own TextView.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        DownloadTask task = Beta.getStrategyTask();
        // The label reflects the task state already present, so reopening the screen during a
        // download shows the matching action.
        updateButton(task);

        UpgradeInfo info = Beta.getUpgradeInfo();
        fileSize = info.fileSize;

        cancelButton.setText("暂不下载");

        // Only upgradeType 1 keeps the cancel button and its divider. With any other type they are
        // hidden, and since back does nothing, the user cannot leave this screen.
        if (1 != info.upgradeType) {
            cancelButton.setVisibility(View.GONE);
            findViewById(R.id.upgrade_divider).setVisibility(View.GONE);
        }
        // Each value is appended to the text the layout gives the view, so the label prefix comes
        // from the layout.
        versionView.setText(versionView.getText().toString() + info.versionName);
        // Bytes become megabytes with two decimals, for example 5,242,880 bytes gives "5.00mb".
        double size = (double)info.fileSize / 1024 / 1024;
        sizeView.setText(sizeView.getText().toString() + String.format("%.2f", size) + "mb");
        timeView.setText(timeView.getText().toString() + DateUtil.formatDate(info.publishTime, "yyyy-MM-dd HH:mm"));
        contentView.setText(info.newFeature);
        resetProgress();

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the mobile-data dialog does nothing, so no download starts.
                if (NetworkUtil.isWifi(getActivityContext())) {
                    startDownload();
                } else {
                    new AlertDialog.Builder(getActivityContext())
                            .setMessage("当前是正在使用流量，是否继续下载？")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startDownload();
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, null)
                            .create()
                            .show();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels any running download before closing the screen.
                Beta.cancelDownload();
                finish();
            }
        });

        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask downloadTask) {
                updateButton(downloadTask);
                long receivedLength = downloadTask.getSavedLength();
                // For example, 2,621,440 saved bytes of a 5,242,880-byte file gives 50.
                int progress = (int) (receivedLength / fileSize * 100);
                progressBar.setProgress(progress);
            }

            @Override
            public void onCompleted(DownloadTask downloadTask) {
                updateButton(downloadTask);
                progressBar.setProgress(100);
                // After completion or failure the bar is hidden again and the button background
                // comes back. Only the label shows the new state.
                resetProgress();
            }

            @Override
            public void onFailed(DownloadTask downloadTask, int code, String message) {
                updateButton(downloadTask);
                ToastUtil.showShortToast(getActivityContext(), "下载失败");
                resetProgress();
            }
        });
    }

    private void startDownload() {
        DownloadTask task = Beta.startDownload();
        updateButton(task);
        // The progress bar appears only if the returned task reports DOWNLOADING.
        if (task.getStatus() == DownloadTask.DOWNLOADING) {
            showProgress();
        }
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        // The action area loses its background while the bar is visible, and resetProgress
        // restores the drawable.
        actionLayout.setBackground(null);
    }

    private void resetProgress() {
        progressBar.setVisibility(View.GONE);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        actionLayout.setBackgroundResource(R.drawable.bg_upgrade_btn);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Beta.unregisterDownloadListener();
    }

    public void updateButton(DownloadTask task) {
        // Each status maps to a start button label. Any status not listed leaves the current label
        // unchanged.
        switch (task.getStatus()) {
            case DownloadTask.INIT:
            case DownloadTask.DELETED:
            case DownloadTask.FAILED:
                startButton.setText("开始下载");
                break;
            case DownloadTask.DOWNLOADING:
                startButton.setText("暂停");
                break;
            case DownloadTask.PAUSED:
                startButton.setText("继续下载");
                break;
            case DownloadTask.COMPLETE:
                startButton.setText("安装");
        }
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * Gives the activity as Context inside anonymous listeners, where this would mean the
     * listener.
     */
    private Context getActivityContext() {
        return this;
    }
}
