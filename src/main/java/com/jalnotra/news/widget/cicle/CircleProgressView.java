/*
 * A countdown ring view: setTimeMillis sets the length and fills the ring, startCountdown begins a
 * chain of main-thread ticks, and each tick recomputes the time left from the clock, redraws and
 * tells the listener. onDraw turns that time into the ring's sweep. The chain ends when time runs
 * out or stopCountdown clears running and drops the pending tick.
 */
package com.jalnotra.news.widget.cicle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The splash skip button: a ring around the word 跳过 that empties as the countdown runs. The
 * listener hears the remaining milliseconds on every tick, and 0 once at the end.
 */
public class CircleProgressView extends View {

    /**
     * Ticks come at most this often, so the ring moves in steps of at most 50 ms.
     */
    private static final long TICK_MILLIS = 50;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    /**
     * Bound to the main looper, so ticks and listener calls run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private long timeMillis;
    /**
     * uptimeMillis at start, the reference every tick measures from.
     */
    private long startTime;
    /**
     * Drives both the ring sweep and the value the listener hears.
     */
    private long remaining;
    private boolean running;
    private ProgressListener progressListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            // Read from the clock rather than counted down by 50, so late ticks don't slow the
            // count; e.g. 3000 ms total and 1200 ms gone gives 1800.
            remaining = Math.max(0, timeMillis - (SystemClock.uptimeMillis() - startTime));
            invalidate();
            if (remaining == 0) {
                running = false;
            } else {
                // The last wait is cut to what is left, e.g. 30 ms left waits 30, not 50.
                handler.postDelayed(this, Math.min(TICK_MILLIS, remaining));
            }
            // Called after running is cleared, so the listener may start a new countdown at 0.
            if (progressListener != null) {
                // The first tick reports about the full time, since it runs right after start.
                progressListener.onProgress((int) remaining);
            }
        }
    };

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setColor(0x99000000);
        ringPaint.setColor(Color.RED);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(13 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
        this.remaining = timeMillis;
        invalidate();
    }

    public void startCountdown() {
        // Drops any pending tick so a restart never runs two chains.
        handler.removeCallbacks(tick);
        // The clock restarts here, so calling start again restarts the countdown from the full
        // time.
        startTime = SystemClock.uptimeMillis();
        running = true;
        handler.post(tick);
    }

    /**
     * Stops the ring where it is; the listener hears nothing more.
     */
    public void stopCountdown() {
        running = false;
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // Inset by half the stroke so the ring is not clipped at the view's edge.
        float half = ringPaint.getStrokeWidth() / 2;
        ringBounds.set(half, half, size - half, size - half);
        canvas.drawCircle(size / 2, size / 2, size / 2, circlePaint);
        // E.g. 1500 of 3000 ms left sweeps 180 degrees, drawn clockwise from the top at -90.
        float sweep = timeMillis > 0 ? 360f * remaining / timeMillis : 0;
        canvas.drawArc(ringBounds, -90, sweep, false, ringPaint);
        // Ascent is negative, so this moves the baseline to centre the glyphs vertically.
        float baseline = size / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText("跳过", size / 2, baseline, textPaint);
    }

    public interface ProgressListener {
        void onProgress(int remainingMillis);
    }
}
