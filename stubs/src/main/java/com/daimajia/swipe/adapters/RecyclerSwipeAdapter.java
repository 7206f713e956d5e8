// Stand-in for the AndroidSwipeLayout rows (see com.daimajia.swipe.SwipeLayout): a RecyclerView
// adapter with the manager of its open rows.
package com.daimajia.swipe.adapters;

import androidx.recyclerview.widget.RecyclerView;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * The library passes the adapter to its manager; here the manager gets none.
     */
    public SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl();
}
