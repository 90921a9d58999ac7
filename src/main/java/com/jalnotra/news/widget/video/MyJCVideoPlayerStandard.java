/*
 * Subclasses the standard JZ player without changes, so it behaves exactly like
 * JZVideoPlayerStandard.
 */
package com.jalnotra.news.widget.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * The app's video player view (R.id.jc_video). The statics and the user-event hook its callers use
 * (orientations, releaseAllVideos, backPress, setJzUserAction) come from JZVideoPlayer.
 */
public class MyJCVideoPlayerStandard extends JZVideoPlayerStandard {

    public MyJCVideoPlayerStandard(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the view is inflated from layout XML.
     */
    public MyJCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
