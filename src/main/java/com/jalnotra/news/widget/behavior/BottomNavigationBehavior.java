/*
 * CoordinatorLayout behavior that slides its child out of view on forward vertical nested scrolls
 * (dy > 0) and back on backward ones. It animates translationY between 0 and the child's height.
 * It never consumes scroll distance, and it keeps one lazily created animator per direction.
 */
package com.jalnotra.news.widget.behavior;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<View> {
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes) {
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        if (dy > 0) {
            if (hideAnimator == null) {
                // Built on first use with the child's height at that moment, so a later change in
                // height does not change the animation's end value.
                hideAnimator = ObjectAnimator.ofFloat(child, "translationY", 0, child.getHeight());
                hideAnimator.setDuration(200);//default is 300
            }

            // Starts only from the fully shown position and not while already hiding, so the many
            // scroll events of one gesture do not restart the animation.
            if (!hideAnimator.isRunning() && child.getTranslationY() <=0) {
                hideAnimator.start();
            }

        } else if (dy < 0) {
            if (showAnimator == null) {
                showAnimator = ObjectAnimator.ofFloat(child, "translationY", child.getHeight(), 0);
                showAnimator.setDuration(200);//default is 300
            }

            // Starts only once the child sits at or beyond its full height, meaning fully hidden,
            // and not while already showing.
            if (!showAnimator.isRunning() && child.getTranslationY() >= child.getHeight()) {
                showAnimator.start();
            }
        }
    }

}
