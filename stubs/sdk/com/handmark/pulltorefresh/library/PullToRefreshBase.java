// Stand-in for the Android-PullToRefresh library, which no registry serves: a vertical
// LinearLayout holding a header text, the refreshable view and a footer text. Dragging down while
// the view is at its top or up while it is at its bottom (as far as the mode allows each) shows the
// labels and, once dragged past the release point and let go, calls the OnRefreshListener2.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only two of the library's modes; Android-PullToRefresh also has DISABLED, PULL_FROM_END and
     * MANUAL_REFRESH_ONLY.
     */
    public enum Mode {
        PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int TIP_MILLIS = 1500;

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    /**
     * The labels start null, so the header and footer stay blank until texts are set through
     * getLoadingLayoutProxy, unlike the library, which ships default pull, release and refreshing
     * texts.
     */
    private final Labels startLabels = new Labels();
    private final Labels endLabels = new Labels();
    private final int touchSlop;
    private final int releaseDistance;

    /** Pulling is off until setMode turns it on: PULL_FROM_START allows pull-down, BOTH both ways. */
    private Mode mode;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    /** The text shown once by the next onRefreshComplete; set through setHeadTip. */
    private CharSequence headTip;

    private float downY;
    /** 1 while pulling down from the top, -1 while pulling up from the bottom, 0 otherwise. */
    private int pullDirection;

    private final Runnable hideHeader = new Runnable() {
        @Override
        public void run() {
            header.setVisibility(GONE);
        }
    };

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The release point here is a fixed 64 dp, while the library compares the pull with the
        // size of its loading layout.
        releaseDistance = (int) (64 * getResources().getDisplayMetrics().density);
        header = newLabelView(context);
        footer = newLabelView(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private static TextView newLabelView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        return view;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    /**
     * The library starts in PULL_FROM_START, so pulling down works there without this call; here
     * nothing can be pulled until it is made.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** Only a start proxy, an end proxy, or both at once (one proxy setting both). */
    public ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) startLabels.pull = label;
                if (includeEnd) endLabels.pull = label;
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) startLabels.refreshing = label;
                if (includeEnd) endLabels.refreshing = label;
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) startLabels.release = label;
                if (includeEnd) endLabels.release = label;
            }
        };
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the header in its refreshing state and calls onPullDownToRefresh. */
    public void setRefreshing() {
        if (refreshing) {
            return;
        }
        startRefresh(1);
    }

    /** Ends the refresh; a tip set by setHeadTip stays in the header for a moment first. */
    public void onRefreshComplete() {
        // This resets the header and footer even when no refresh is running, unlike the library's
        // onRefreshComplete, which does nothing unless it is refreshing.
        refreshing = false;
        footer.setVisibility(GONE);
        removeCallbacks(hideHeader);
        if (headTip != null) {
            header.setText(headTip);
            header.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            header.setVisibility(VISIBLE);
            header.requestLayout();
            headTip = null;
            postDelayed(hideHeader, TIP_MILLIS);
        } else {
            header.setVisibility(GONE);
        }
    }

    protected void setHeadTipText(CharSequence tip) {
        headTip = tip;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Without a listener nothing can be pulled here, while the library lets the user pull
        // whether or not a listener is set.
        if (refreshing || listener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dy > touchSlop && mode != null && !refreshableView.canScrollVertically(-1)) {
                    pullDirection = 1;
                } else if (dy < -touchSlop && mode == Mode.BOTH && !refreshableView.canScrollVertically(1)) {
                    pullDirection = -1;
                }
                break;
        }
        return pullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pullDirection == 0) {
            return super.onTouchEvent(event);
        }
        int distance = (int) (Math.abs(event.getY() - downY) / 2);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                Labels labels = pullDirection > 0 ? startLabels : endLabels;
                showLabel(pullDirection, distance >= releaseDistance ? labels.release : labels.pull, distance);
                return true;
            case MotionEvent.ACTION_UP:
                int direction = pullDirection;
                pullDirection = 0;
                if (distance >= releaseDistance) {
                    startRefresh(direction);
                } else {
                    (direction > 0 ? header : footer).setVisibility(GONE);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                (pullDirection > 0 ? header : footer).setVisibility(GONE);
                pullDirection = 0;
                return true;
        }
        return true;
    }

    private void showLabel(int direction, CharSequence text, int height) {
        TextView view = direction > 0 ? header : footer;
        removeCallbacks(hideHeader);
        view.setText(text);
        view.getLayoutParams().height = height;
        view.setVisibility(VISIBLE);
        view.requestLayout();
    }

    private void startRefresh(int direction) {
        refreshing = true;
        Labels labels = direction > 0 ? startLabels : endLabels;
        showLabel(direction, labels.refreshing, releaseDistance);
        if (listener != null) {
            if (direction > 0) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }

    private static class Labels {
        CharSequence pull;
        CharSequence release;
        CharSequence refreshing;
    }
}
