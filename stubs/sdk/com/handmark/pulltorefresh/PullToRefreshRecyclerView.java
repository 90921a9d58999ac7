// Stand-in for the app's pull-to-refresh RecyclerView built on the Android-PullToRefresh library
// (neither is served by a registry): a PullToRefreshBase around a vertical RecyclerView, plus a
// tip shown in the header when a refresh completes.
package com.handmark.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context);
    }

    /** The tip (null for none) shows in the header after the next onRefreshComplete. */
    public void setHeadTip(String tip) {
        setHeadTipText(tip);
    }
}
