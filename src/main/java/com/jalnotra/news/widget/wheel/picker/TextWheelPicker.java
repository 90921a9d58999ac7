/*
 * Fills the option wheel with the strings "1" to "100" and maps the chosen index back to its
 * string.
 */
package com.jalnotra.news.widget.wheel.picker;

import android.content.Context;
import android.view.View;

/**
 * The age wheel: picks a number of years from 1 to 100 (starting at 18) and reports it as text.
 */
public class TextWheelPicker extends OptionWheelPicker {

    public TextWheelPicker(Context context) {
        super(context);
        // Index 17 holds "18", the age the wheel opens on.
        initialIndex = 17;
    }

    public void show(View anchor, final OnTextPicked listener) {
        final String[] ages = new String[100];
        for (int i = 0; i < ages.length; i++) {
            ages[i] = String.valueOf(i + 1);
        }
        show(anchor, ages, new OnOptionPicked() {
            @Override
            public void onOptionPicked(int index) {
                // Index i maps to age i + 1, so index 0 reports "1".
                listener.onTextPicked(ages[index]);
            }
        });
    }

    public interface OnTextPicked {
        void onTextPicked(String text);
    }
}
