// Stand-in for the AndroidSwipeLayout rows (see SwipeLayout): keeps which rows of a RecyclerView are
// open, so a recycled row shows its own position's state.
package com.daimajia.swipe.implments;

import com.daimajia.swipe.SwipeLayout;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SwipeItemRecyclerMangerImpl {
    private final Set<Integer> openPositions = new HashSet<>();
    private final Map<SwipeLayout, Integer> boundPositions = new HashMap<>();

    /** Called from onBindViewHolder: the row now shows position. */
    public void bindView(final SwipeLayout layout, int position) {
        boundPositions.put(layout, position);
        layout.setSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onOpen(SwipeLayout l) {
                // Any number of rows may stay open here, whereas the library's default single mode
                // closes the other rows when one opens.
                Integer p = boundPositions.get(l);
                if (p != null) openPositions.add(p);
            }

            @Override
            public void onClose(SwipeLayout l) {
                openPositions.remove(boundPositions.get(l));
            }
        });
        if (openPositions.contains(position)) layout.open(); else layout.close();
    }

    public void closeItem(int position) {
        openPositions.remove(position);
        for (Map.Entry<SwipeLayout, Integer> entry : boundPositions.entrySet()) {
            if (entry.getValue() == position) entry.getKey().close();
        }
    }
}
