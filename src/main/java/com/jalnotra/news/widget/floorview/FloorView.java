/*
 * Nested reply floors: init asks the factory for one view per reply and adds them top to bottom
 * with side margins that shrink as the floor number rises, and dispatchDraw draws one frame per
 * child behind them. Both use the same 3 dp inset, so margins and frame edges line up. comments,
 * factory and boundDrawer are set first, then init is called.
 */
package com.jalnotra.news.widget.floorview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stacks the replies of a comment as nested floors: floor k sits inside a frame that also holds
 * floors 1..k-1, so the frames nest like the quotes of a reply chain. No replies: the view is gone.
 */
public class FloorView extends LinearLayout {

    private FloorCommentList comments;
    private FloorCommentFactory factory;
    /**
     * Without a drawable the floors are laid out but no frames are drawn.
     */
    private Drawable boundDrawer;

    public FloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setComments(FloorCommentList comments) {
        this.comments = comments;
    }

    public void setFactory(FloorCommentFactory factory) {
        this.factory = factory;
    }

    public void setBoundDrawer(Drawable boundDrawer) {
        this.boundDrawer = boundDrawer;
    }

    /**
     * Rebuilds the floors from the comments set last.
     */
    public void init() {
        removeAllViews();
        // comments must be set before init, and factory too when there is any reply.
        int count = comments.size();
        setVisibility(count == 0 ? GONE : VISIBLE);
        // Must equal the inset in dispatchDraw, or frames and floors fall out of line.
        int inset = FloorCommentFactory.dp(getContext(), 3);
        for (int i = 0; i < count; i++) {
            View floor = factory.buildFloor(getContext(), comments.get(i), i + 1);
            // Floor i lies inside frames i..count-1; the innermost of them is count-1-i frames deep
            int depth = count - 1 - i;
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // With 3 replies, floor 1 has 2 insets per side, floor 2 one and floor 3 none.
            lp.leftMargin = depth * inset;
            lp.rightMargin = depth * inset;
            // Only floor 1 gets a top margin, leaving room above it for the top edges of the
            // frames around it.
            lp.topMargin = i == 0 ? depth * inset : 0;
            addView(floor, lp);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (boundDrawer != null) {
            int inset = FloorCommentFactory.dp(getContext(), 3);
            // Counts children, not comments, so it matches whatever init last added.
            int count = getChildCount();
            // Outermost frame first, so each inner frame is drawn over the one around it
            for (int i = count - 1; i >= 0; i--) {
                int depth = count - 1 - i;
                // The frame at depth d starts d insets in and ends at child i's bottom, e.g. with
                // 3 children the outermost reaches floor 3 and the innermost only floor 1.
                boundDrawer.setBounds(depth * inset, depth * inset, getWidth() - depth * inset, getChildAt(i).getBottom());
                boundDrawer.draw(canvas);
            }
        }
        // Frames are drawn first so the floors paint over them.
        super.dispatchDraw(canvas);
    }
}
