package com.jalnotra.news.aaa_enter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideStatusTest {

    @Test
    public void guideShowsUntilMarkedShown() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertTrue(GuideStatus.shouldShowGuide(ctx));
        GuideStatus.markGuideShown(ctx);
        assertFalse(GuideStatus.shouldShowGuide(ctx));
    }
}
