/*
 * Robolectric tests of the ad managers inside a real activity. The banner and interstitial
 * managers must report their events in a fixed order to one recording listener, and the proxy
 * standing in for a listener must answer Object methods. NativeAdService must also stop queueing
 * loads once its activity is destroyed. Main-looper tasks are run with idle or idleFor before each
 * check, because the managers post their work.
 */
package com.jalnotra.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnotra.loader.loaderInterface.AdViewBannerListener;
import com.jalnotra.loader.loaderInterface.AdViewInstlListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.nativeads.NativeAdService;

@RunWith(RobolectricTestRunner.class)
public class AdExchangeManagerTest {

    /** Records the events both managers report. */
    static class Events implements AdViewBannerListener, AdViewInstlListener {
        /**
         * Events are kept in arrival order, and failures carry their error text.
         */
        final List<String> seen = new ArrayList<>();
        public void onAdReceived() { seen.add("received"); }
        public void onAdFailedReceived(String error) { seen.add("failed " + error); }
        public void onAdDisplayed() { seen.add("displayed"); }
        public void onAdClosed() { seen.add("closed"); }
        public void onAdClicked() { seen.add("clicked"); }
    }

    @Test
    public void bannerAndInterstitialReportTheirEvents() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);

        BannerExchangeManager banner = new BannerExchangeManager(activity, "key", "banner", 0, 0, 0,
                "#FFFFFF", 30, true);
        Events bannerEvents = new Events();
        banner.setOnAdViewListener(bannerEvents);
        View bannerView = banner.getAdViewLayout();
        root.addView(bannerView);
        // Runs the tasks posted while the banner was attached, so its displayed and received
        // events come before the click.
        shadowOf(Looper.getMainLooper()).idle();
        bannerView.performClick();
        assertEquals(Arrays.asList("displayed", "received", "clicked"), bannerEvents.seen);

        InstlExchangeManager instl = new InstlExchangeManager(activity, "key", "instl", 0, 0, 0,
                "#FFFFFF", true);
        Events instlEvents = new Events();
        instl.setOnAdViewListener(instlEvents);
        shadowOf(Looper.getMainLooper()).idle();
        // showInstl must report true, and the dialog it opens is then the latest one.
        assertTrue(instl.showInstl(activity));
        Dialog shown = ShadowDialog.getLatestDialog();
        ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Dismissing and then idling produces the closed event.
        shown.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("received", "displayed", "clicked", "closed"), instlEvents.seen);
    }

    @Test
    public void listenerProxiesAnswerObjectMethods() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerExchangeManager banner = new BannerExchangeManager(activity, "key", "banner", 0, 0, 0,
                "#FFFFFF", 30, true);
        banner.setOnAdViewListener(new Events());
        // The banner layout's listener field holds the proxy built around the Events object.
        Object proxy = ReflectionHelpers.getField(banner.getAdViewLayout(), "listener");
        // Each Object method only has to answer without throwing, and equals must hold for the
        // proxy with itself.
        assertNotNull(proxy.toString());
        assertEquals(proxy.hashCode(), proxy.hashCode());
        assertTrue(proxy.equals(proxy));
    }

    @Test
    public void nativeAdsStopLoadingOnceTheActivityIsDestroyed() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        new NativeAdService(false, controller.get(), "app", "slot").loadAds();
        // The activity is destroyed before its queued loads would run.
        controller.pause().stop().destroy();
        // Sixty seconds of main-looper time let any delayed reload fire; after that, at most one
        // entry may remain queued.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        assertTrue(NativeAdService.getQueueSize() <= 1);
    }
}
