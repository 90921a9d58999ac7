/*
 * Checks under Robolectric that stopping a CircleProgressView countdown ends its reports. A 2000
 * ms countdown is stopped after 500 ms of main-looper time, and a further 5000 ms of idling must
 * bring no report of 0.
 */
package com.jalnotra.news.widget.cicle;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CircleProgressViewTest {

    /**
     * Collects every value the listener reports, in order; it fills on the main looper while the
     * test idles it.
     */
    private final List<Integer> heard = new ArrayList<>();

    private CircleProgressView startCountdown(long millis) {
        CircleProgressView view = new CircleProgressView(RuntimeEnvironment.getApplication());
        view.setProgressListener(new CircleProgressView.ProgressListener() {
            @Override
            public void onProgress(int current) {
                heard.add(current);
            }
        });
        view.setTimeMillis(millis);
        view.startCountdown();
        return view;
    }

    @Test
    public void stoppedCountdownNeverReachesZero() {
        CircleProgressView view = startCountdown(2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        view.stopCountdown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertFalse(heard.contains(0));
    }
}
