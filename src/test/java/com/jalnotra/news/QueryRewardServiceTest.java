/*
 * Robolectric test of QueryRewardService against the test backend. It checks that the service logs
 * a missing callback URL and stops itself when restarted without an intent. It also checks that,
 * after the given delay, the service reports a real reward callback, which the reward API then no
 * longer grants.
 */
package com.jalnotra.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jalnotra.news.api.countdown.CountdownApi;
import com.jalnotra.news.model.Countdown;
import com.jalnotra.news.model.TextValue;
import com.jalnotra.news.net.base.ResponseListener;
import com.jalnotra.news.net.request.reward.RewardClient;
import com.jalnotra.news.tab_new.tab.Reading;
import com.jalnotra.news.util.LogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QueryRewardServiceTest {

    /** Collects one reply of the app's own API calls. */
    static class Reply<T> implements ResponseListener<T> {
        T value;
        /**
         * Null until a reply arrives; 0 marks success, and any other value is the error code.
         */
        Integer code;
        public void onSuccess(T t) { value = t; code = 0; }
        public void onError(int c, String msg) { code = c; }
        public void onFinish() { }
        /**
         * Blocks until either callback has run, then returns this reply for chaining.
         */
        Reply<T> await() { TestBackend.waitUntil(() -> code != null); return this; }
    }

    @Test
    public void reportsTheCallbackAfterTheDelayAndLogsAMissingUrl() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();

        // Logging is switched on so the service's message reaches ShadowLog.
        LogUtil.setEnabled(app, true);
        // An intent with no extras carries no callback URL.
        Robolectric.buildService(QueryRewardService.class, new Intent()).create().startCommand(0, 1);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("callback url null")));

        // a sticky restart after the process died passes no intent
        QueryRewardService restarted = Robolectric.buildService(QueryRewardService.class).create().get();
        // With no intent to read, the service must stop itself.
        restarted.onStartCommand(null, 0, 3);
        assertTrue(shadowOf(restarted).isStoppedBySelf());

        // A finished article gives a reward callback to a signed-in reader.
        Reading.login("13800000001", "123456");
        Reply<Countdown> countdown = new Reply<>();
        // The countdown reply holds the callback URL the reward flow uses.
        new CountdownApi().fetchCountdown(app, "n-reward", "http://x/a.html", "news", 0, "", "", countdown);
        String callback = countdown.await().value.getCallbackUrl();

        // A callback.time of 2 is the delay before the report, matched by the two seconds idled
        // below.
        Robolectric.buildService(QueryRewardService.class, new Intent()
                .putExtra("callback.url", callback).putExtra("callback.time", 2)).create().startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Real time beyond the idled looper time, for the report's request to reach the backend.
        Thread.sleep(500);

        // The reward API has recorded the service's report, so the reward is gone.
        Reply<TextValue> again = new Reply<>();
        new RewardClient().fetchReward(app, callback, again);
        // Fetching the same callback again must now fail with this code.
        assertEquals(1402, (int) again.await().code);
    }
}
