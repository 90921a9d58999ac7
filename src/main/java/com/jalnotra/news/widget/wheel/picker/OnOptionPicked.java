/*
 * Callback OptionWheelPicker calls once its confirm button is tapped.
 */
package com.jalnotra.news.widget.wheel.picker;

/**
 * Told the index of the option picked.
 */
public interface OnOptionPicked {
    void onOptionPicked(int index);
}
