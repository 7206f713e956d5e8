/*
 * Runnable that scrolls a RecyclerView to a fixed adapter position and then requests a layout
 * pass, so the scroll takes effect when the view next lays out.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToPositionRunnable implements Runnable {
    public final int position;
    public final RecyclerView recyclerView;

    public ScrollToPositionRunnable(RecyclerView recyclerView, int position) {
        this.position = position;
        this.recyclerView = recyclerView;

    }

    @Override
    public final void run() {
        int target = position;
        RecyclerView rv = recyclerView;
        rv.scrollToPosition(target);
        rv.requestLayout();

    }
}
