/*
 * ItemTouchHelper callback that supports dragging only: long-press drag and swipe are both off.
 * Items in a list move up and down, and items in a grid or staggered grid move in all four
 * directions. A move is accepted only between items of the same view type, and it is reported to
 * the adapter when the adapter implements SizeListener. View holders that implement ActionListener
 * are told when a drag starts and when it ends.
 */
package com.jalnotra.news.widget.itemdrag;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.jalnotra.news.list.ActionListener;
import com.jalnotra.news.list.SizeListener;

public class ItemDragCallback extends ItemTouchHelper.Callback {

    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press off, a drag begins only when ItemTouchHelper.startDrag is called for a
        // holder.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        // Swipe flags are 0, matching isItemViewSwipeEnabled returning false.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder src, RecyclerView.ViewHolder target) {
        int srcType = src.getItemViewType();
        int targetType = target.getItemViewType();
        // Rejecting the move keeps the dragged item where it is over a target of another view
        // type, so items of different types never swap.
        if (srcType != targetType) {
            return false;
        }
        // The adapter is expected to reorder its own data; this callback does not notify the
        // adapter. It returns true even when the adapter is not a SizeListener.
        if (recyclerView.getAdapter() instanceof SizeListener) {
            ((SizeListener) recyclerView.getAdapter()).onItemMoved(src.getAdapterPosition(),target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // onDragStarted fires when a drag starts, and onDragEnded fires in clearView when the interaction
        // ends.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ActionListener) {
            ((ActionListener) viewHolder).onDragStarted();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof ActionListener) {
            ((ActionListener) viewHolder).onDragEnded();
        }
        super.clearView(recyclerView, viewHolder);
    }

}
