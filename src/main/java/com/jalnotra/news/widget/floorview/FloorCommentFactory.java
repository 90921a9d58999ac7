/*
 * Builds one floor in code, a vertical block with a header row and the content below, and holds
 * the dp conversion FloorView also uses for its frame insets. FloorView calls buildFloor once per
 * reply with a 1-based floor number.
 */
package com.jalnotra.news.widget.floorview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the view of one floor: the user and device, the floor number, then the content.
 */
public class FloorCommentFactory {

    public View buildFloor(Context context, FloorComment comment, int floor) {
        int pad = dp(context, 6);
        LinearLayout floorView = new LinearLayout(context);
        floorView.setOrientation(LinearLayout.VERTICAL);
        // Even padding keeps the text off the frame FloorView draws around each floor.
        floorView.setPadding(pad, pad, pad, pad);

        LinearLayout header = new LinearLayout(context);
        TextView userView = new TextView(context);
        userView.setTextColor(Color.GRAY);
        userView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        userView.setText(comment.getUsername() + "  " + comment.getDeviceName());
        // Width 0 with weight 1 gives the name all the width left, pushing the floor number to the
        // right.
        header.addView(userView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView floorNumber = new TextView(context);
        floorNumber.setTextColor(Color.GRAY);
        floorNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // floor is 1-based, as FloorView passes i + 1.
        floorNumber.setText(floor + "楼");
        header.addView(floorNumber);
        floorView.addView(header);

        TextView contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setText(comment.getContent());
        floorView.addView(contentView);
        return floorView;
    }

    static int dp(Context context, int dp) {
        // The +0.5 rounds to the nearest pixel, e.g. 3 dp at density 2.75 gives 8.25 + 0.5 = 8.75,
        // cut to 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
