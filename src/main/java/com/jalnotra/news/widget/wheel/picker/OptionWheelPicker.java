/*
 * Builds a NumberPicker over the given strings, with a confirm button below it, in a focusable
 * popup. The index reported runs from 0 to options.length - 1.
 */
package com.jalnotra.news.widget.wheel.picker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

/**
 * A wheel of options shown at the bottom of the anchor's window. The confirm button closes it and
 * reports the index under the wheel; a tap outside closes it and reports nothing.
 */
public class OptionWheelPicker {

    private final Context context;
    /**
     * The index the wheel starts on; subclasses set it before show, and it must lie within the
     * options given.
     */
    protected int initialIndex = 0;

    public OptionWheelPicker(Context context) {
        this.context = context;
    }

    public void show(View anchor, String[] options, final OnOptionPicked listener) {
        final NumberPicker wheel = new NumberPicker(context);
        // Displayed values go in before the range, so the array already covers the range when the
        // max is raised.
        wheel.setDisplayedValues(options);
        wheel.setMinValue(0);
        // An empty array would make the max -1, so options needs at least one entry.
        wheel.setMaxValue(options.length - 1);
        wheel.setValue(initialIndex);
        // Turned off so the wheel stops at the first and last option instead of looping.
        wheel.setWrapSelectorWheel(false);
        // Keeps the wheel's inner edit field from taking focus, so no keyboard opens and values
        // cannot be typed.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        content.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background lets the focusable popup close on an outside tap.
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                // The listener runs after dismiss and receives the wheel's index, not the string.
                listener.onOptionPicked(wheel.getValue());
            }
        });
        // The anchor only supplies the window; the gravity places the popup at its bottom.
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
