/*
 * Tests the video detail screen under Robolectric with a faked network type. open() sets the
 * active connection on the shadowed ConnectivityManager before the activity is built, so the
 * screen sees mobile data or Wi-Fi while it is created, and then waits for the player view. On
 * mobile data the page shows its own prompt and hides the player's start button until the user
 * agrees. On Wi-Fi, playback starts by itself after a short delay, and full screen has to hold
 * both the swipe-back gesture and the first Back press.
 */
package com.jalnotra.news.tab_new.tab.na.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalnotra.news.R;
import com.jalnotra.news.TestBackend;
import com.jalnotra.news.tab_new.tab.Reading;
import com.jalnotra.news.widget.swipeback.SwipeBackHelper;
import com.jalnotra.news.widget.video.MyJCVideoPlayerStandard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import cn.jzvd.JZVideoPlayer;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailVideoActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private NewsDetailVideoActivity open(int networkType) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This must run before buildActivity, because the type set here is what the screen reads
        // during creation; the arguments give a connected state, the requested type, subtype 0 and
        // an available network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                networkType, 0, true, NetworkInfo.State.CONNECTED));
        NewsDetailVideoActivity activity = Robolectric.buildActivity(NewsDetailVideoActivity.class,
                Reading.open(NewsDetailVideoActivity.class, Reading.item("videos", "n106"), null)).setup().get();
        TestBackend.waitUntil(() -> activity.findViewById(R.id.jc_video) != null);
        return activity;
    }

    @Test
    public void mobileDataPromptStartsThePlayerOnTap() {
        NewsDetailVideoActivity activity = open(ConnectivityManager.TYPE_MOBILE);
        MyJCVideoPlayerStandard player = activity.findViewById(R.id.jc_video);
        View prompt = activity.findViewById(R.id.not_wifi_layout);

        assertEquals("视频：三分钟学会手冲咖啡", ((TextView) activity.findViewById(R.id.vd_title)).getText().toString());
        assertEquals("1千", ((TextView) activity.findViewById(R.id.vd_play_count)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.not_wifi_text)).getText().toString().contains("8M"));
        assertEquals(View.VISIBLE, prompt.getVisibility());
        // While the page's prompt is up, the player's own start button stays hidden, so playback
        // in this test begins from the prompt.
        assertEquals(View.INVISIBLE, player.startButton.getVisibility());
        RecyclerView related = activity.findViewById(R.id.nd_rl_rv);
        TestBackend.waitUntil(() -> related.getChildCount() > 0);

        prompt.performClick();
        // the player's own mobile-data question follows the page's prompt
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper so the player can move from its normal state to
        // preparing before the state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        assertEquals(View.INVISIBLE, prompt.getVisibility());
    }

    @Test
    public void wifiStartsByItselfAndFullScreenHoldsSwipeBackAndBack() throws Exception {
        NewsDetailVideoActivity activity = open(ConnectivityManager.TYPE_WIFI);
        MyJCVideoPlayerStandard player = activity.findViewById(R.id.jc_video);
        assertEquals(JZVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        // On Wi-Fi the player is still in its normal state right after setup; advancing
        // main-looper time by 600 ms lets the delayed start run, so that delay must be shorter
        // than 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(JZVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);

        player.fullscreenButton.performClick();
        Thread.sleep(350); // the player ignores Back for 300 ms after entering full screen
        SwipeBackHelper swipeBack = ReflectionHelpers.getField(activity, "gestureHelper");
        assertFalse(swipeBack.getConfig().isEnableGesture());
        // The first Back while in full screen is expected to leave full screen rather than close
        // the page, and to give swipe-back its gesture again.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(swipeBack.getConfig().isEnableGesture());
        // Idles a second of looper time so that work posted while leaving full screen runs before
        // the second Back, which is then expected to finish the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
