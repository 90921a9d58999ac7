/*
 * A button that counts down from 90 after a code request. restart resets it, then starts a
 * single-thread scheduler that fires a tick every second. Each tick is posted to a Handler, which
 * decrements and shows the count. At zero the Handler calls reset, which re-enables the button and
 * stops the scheduler.
 */
package com.jalnotra.news.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import com.jalnotra.news.R;

import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressLint("AppCompatCustomView")
public class VCodeButton extends Button {

    private final int maxCount = 90;
    private int countdown = 90;
    private TimerTask timerTask;
    private ScheduledExecutorService scheduler;

    public VCodeButton(Context context) {
        super(context);
        init(context);
    }

    public VCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
    }

    public void restart() {
        reset();
        // reset runs first, so any running countdown is stopped before a new scheduler is created.
        startCountdown();
    }

    public void reset() {
        countdown = maxCount;
        stopCountdown();
        setEnabled(true);
        setBackgroundResource(R.color.colorPrimary);
        setText(R.string.login_get_vercode);
    }

    private void startCountdown() {
        setEnabled(false);
        setBackgroundResource(R.color.login_bg_gray);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        };
        setText("" + countdown);
        scheduler = new ScheduledThreadPoolExecutor(1);
        // The first tick runs at once, so "90" is replaced by "89" right away. The tick after the
        // count reaches 0, about 90 seconds in, calls reset.
        scheduler.scheduleAtFixedRate(timerTask, 0, 1000, TimeUnit.MILLISECONDS);
    }

    private void stopCountdown() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (scheduler != null) {
            // shutdown drops the periodic task under the executor's default policy, which ends the
            // ticks.
            scheduler.shutdown();
        }
    }

    /**
     * Bound to the constructing thread's looper, so ticks from the scheduler thread update the
     * text there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (countdown != 0) {
                setEnabled(false);
                countdown--;
                setText("" + countdown);
            } else {
                reset();
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks when the view leaves the window.
        stopCountdown();
    }
}
