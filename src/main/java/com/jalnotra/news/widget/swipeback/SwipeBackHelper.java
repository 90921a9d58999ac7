/*
 * Wraps an activity's content in a FrameLayout driven by ViewDragHelper, so the page can be
 * dragged off to the right. init makes the window transparent and creates the layout. onPostCreate
 * moves the decor's first child into that layout and puts the layout in the decor, so it must come
 * after init. Touches reach the drag helper only while the shared config enables the gesture.
 * Settling is animated through computeScroll until the page lands at 0 or at the full width, where
 * the activity finishes.
 */
package com.jalnotra.news.widget.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Swipe to go back: a drag from the left edge moves the page right, and released past a third of
 * the width (or flung right) it slides off and the activity finishes; otherwise it slides back.
 * init() runs in onCreate, onPostCreate() once the content view exists.
 */
public class SwipeBackHelper {
    private final Activity activity;
    /**
     * Shared with callers through getConfig and read by the layout on each touch.
     */
    private final SwipeBackConfig config = new SwipeBackConfig();
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        // The window shows through where the page has slid away
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    /**
     * Moves the decor's content into the swipe layout, giving it the theme's window background.
     */
    public void onPostCreate() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child holds the whole window content, and that is what moves.
        View content = decor.getChildAt(0);
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        // This is zero when the attribute holds no resource reference, and then the content keeps
        // its own background.
        int background = a.getResourceId(0, 0);
        a.recycle();
        // The window is now transparent, so without this the content would show whatever lies
        // behind it.
        if (background != 0) {
            content.setBackgroundResource(background);
        }
        // A view can have only one parent, so the content leaves the decor before joining the
        // swipe layout.
        decor.removeView(content);
        swipeBackLayout.addView(content);
        decor.addView(swipeBackLayout);
    }

    public SwipeBackConfig getConfig() {
        return config;
    }

    private class SwipeBackLayout extends FrameLayout {
        private final ViewDragHelper dragHelper;

        SwipeBackLayout(Context context) {
            super(context);
            dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
                @Override
                public boolean tryCaptureView(View child, int pointerId) {
                    // Only a drag that starts at the left edge moves the page
                    return false;
                }

                @Override
                public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                    // Edge tracking covers only the left edge, so this capture begins every drag
                    // and always takes the content.
                    dragHelper.captureChildView(getChildAt(0), pointerId);
                }

                @Override
                public int getViewHorizontalDragRange(View child) {
                    // A non-zero range lets the helper start horizontal drags and size its settle
                    // animation.
                    return getWidth();
                }

                @Override
                public int clampViewPositionHorizontal(View child, int left, int dx) {
                    // Keeps the page between 0 and the full width, so it never moves left of its
                    // place or past the screen's right edge.
                    return Math.max(0, Math.min(left, getWidth()));
                }

                @Override
                public void onViewReleased(View child, float xvel, float yvel) {
                    // With a width of 1080, a release at left 400 passes the third (360) and
                    // leaves; a release at 300 leaves only if flung right faster than the minimum
                    // velocity.
                    boolean leave = xvel > dragHelper.getMinVelocity() || child.getLeft() > getWidth() / 3;
                    dragHelper.settleCapturedViewAt(leave ? getWidth() : 0, 0);
                    // Starts the redraw that calls computeScroll, which steps the settle
                    // animation.
                    invalidate();
                }

                @Override
                public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
                    // Reached when settling ends at the full width; the isFinishing check stops
                    // repeated position callbacks from finishing a second time.
                    if (left >= getWidth() && !activity.isFinishing()) {
                        activity.finish();
                        // No transition animation, since the page has already slid away.
                        activity.overridePendingTransition(0, 0);
                    }
                }
            });
            dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // With the gesture off, touches pass through to the content untouched.
            return config.isEnableGesture() && dragHelper.shouldInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!config.isEnableGesture()) {
                return super.onTouchEvent(event);
            }
            dragHelper.processTouchEvent(event);
            // Returning true keeps the rest of the touch stream coming to the drag helper.
            return true;
        }

        @Override
        public void computeScroll() {
            // continueSettling(true) moves the view one step, and another frame is requested until
            // the settle is done.
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }
}
