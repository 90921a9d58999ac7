/*
 * Holds the fixed palette that suggestion chips pick their backgrounds from.
 */
package com.jalnotra.news.search;

/**
 * Background colours of the search suggestion chips, dark enough for white text.
 */
class SuggestionColors {
    /**
     * All five entries are opaque; the field is static but not final, so package code can replace
     * it.
     */
    static int[] colors = {
            0xFFE53935, // red
            0xFF1E88E5, // blue
            0xFF388E3C, // green
            0xFFEF6C00, // orange
            0xFF8E24AA  // purple
    };
}
