/*
 * Wraps the reply list so FloorView can read it by index in order.
 */
package com.jalnotra.news.widget.floorview;

import java.util.List;

/**
 * The replies of one comment, oldest first: the first one is floor 1.
 */
public class FloorCommentList {
    private final List<FloorComment> comments;

    public FloorCommentList(List<FloorComment> comments) {
        // The list is kept as given, so changes to it show on the next FloorView.init.
        this.comments = comments;
    }

    public int size() {
        return comments.size();
    }

    public FloorComment get(int index) {
        return comments.get(index);
    }
}
