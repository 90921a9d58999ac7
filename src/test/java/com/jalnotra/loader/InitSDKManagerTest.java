package com.jalnotra.loader;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class InitSDKManagerTest {

    @Test
    public void requestAdGivesNullForMissingClass() {
        Object ad = InitSDKManager.getInstance().requestAd("com.jalnotra.kyview.NoSuchAdView",
                new Class[]{String.class}, new Object[]{"key"});
        assertNull(ad);
    }
}
