/*
 * A TextView that counts whole seconds down on a main-thread handler. start resets the state and
 * runs the first tick at once; each tick shows the time, then either posts itself a second later
 * with one less or, at 0, sets finished and calls the callback. stop only drops the pending tick.
 */
package com.jalnotra.news.widget.counttv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts seconds down to 0 once per second, showing mm:ss (h:mm:ss from hourFrom seconds up), then
 * tells the callback once and reports isFinished.
 */
@SuppressLint("AppCompatCustomView")
public class CountTimerTextview extends TextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long seconds;
    private int hourFrom;
    /**
     * Set only when a tick reaches 0, so a stopped countdown is never finished.
     */
    private boolean finished;
    private Callback callback;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Shown before decrementing: start(3, …) shows 00:03, 00:02, 00:01, then finishes at
            // 00:00 three seconds later.
            showTime();
            if (seconds <= 0) {
                finished = true;
                if (callback != null) {
                    callback.onFinish();
                }
            } else {
                seconds--;
                // Each wait starts after this tick runs, so delays add up over a long count.
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountTimerTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Restarts from the given seconds; a value of 0 or less finishes at once.
     */
    public void start(long seconds, int hourFrom) {
        // Stops any running chain so two never tick at once.
        stop();
        this.seconds = seconds;
        this.hourFrom = hourFrom;
        finished = false;
        // The first tick runs right away on the caller's thread, which must be the UI thread.
        tick.run();
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    private void showTime() {
        // Negative starts show as 00:00.
        long s = Math.max(0, seconds);
        if (s >= hourFrom) {
            // E.g. 3725 s with hourFrom 3600 shows 1:02:05; below hourFrom minutes don't wrap, so
            // 3725 with a larger hourFrom shows 62:05.
            setText(String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
        } else {
            setText(String.format(Locale.US, "%02d:%02d", s / 60, s % 60));
        }
    }

    public interface Callback {
        void onFinish();
    }
}
