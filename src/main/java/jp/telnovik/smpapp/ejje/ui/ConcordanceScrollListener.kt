/*
 * Hides or restores the top and bottom bars around a result list while the user drags it, and
 * records how far down the list has been seen. When a drag starts, the list's scrollable size is
 * compared with the bars' full heights to decide whether the drag may move the bars at all. During
 * an accepted drag, each step in onScrolled moves both bar states by the scroll delta and pushes
 * that delta onto the front of helper.items.entries. When the drag ends, onScrollStateChanged sums
 * those deltas to animate both bars to their full margin or to 0. The helper's lastOffset holds
 * the previous scroll state and gates both callbacks; reset skips the settle step until onScrolled
 * clears it.
 */
package jp.telnovik.smpapp.ejje.ui

import android.os.SystemClock
import android.view.ViewConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ConcordanceScrollListener(
    fragment: DictionaryTabBaseFragment,
) : RecyclerView.OnScrollListener() {

    /**
     * Null when the fragment is not hosted in a DictionaryFragment, and then both callbacks do
     * nothing.
     */
    val tabFragment: DictionaryFragment? = fragment.parentFragment as? DictionaryFragment

    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int,
    ) {
        tabFragment?.transitionHelper?.also { helper ->
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                if (helper.topLayout != null &&
                    helper.bottomLayout != null &&
                    helper.topView != null &&
                    helper.bottomView != null
                ) {
                    // These are the bars' full margins, and their sum is compared with the list's
                    // overflow below.
                    val bottomSpaceHeight = helper.getBottomState().maxMargin
                    val topSpaceHeight = helper.getTopState().maxMargin

                    if (bottomSpaceHeight != null && topSpaceHeight != null) {
                        val currentHeight = bottomSpaceHeight + topSpaceHeight
                        val range = recyclerView.computeVerticalScrollRange()
                        val extent = recyclerView.computeVerticalScrollExtent()
                        // This is the scrollable overflow scaled by the list height: height 1000,
                        // range 3000 and extent 1000 give 1000 * 2000 / 1000 = 2000. When the
                        // result is below the bars' combined height, collapsed is set, and
                        // onScrolled then ignores every step of this drag.
                        val scrollY = recyclerView.height * (range - extent).toFloat() / extent

                        if (scrollY < currentHeight) {
                            helper.collapsed = true
                        } else {
                            helper.collapsed = false
                        }
                    } else {
                        helper.collapsed = true
                    }
                } else {
                    // Without all four views, the drag is ignored in the same way as a list that
                    // is too short.
                    helper.collapsed = true
                }

                // Only an accepted drag stores DRAGGING in lastOffset, and onScrolled moves the
                // bars only while that value holds. hasScrolled caches shouldCollapse so that
                // onScrolled does not have to ask again.
                if (!helper.collapsed) {
                    helper.hasScrolled = helper.shouldCollapse(recyclerView)
                    helper.lastOffset = newState
                }
            } else if (helper.lastOffset == RecyclerView.SCROLL_STATE_DRAGGING) {
                // This branch is reached on the first state after an accepted drag, such as
                // settling or idle. While reset is true, the bars are left where the drag put
                // them.
                if (!helper.reset) {
                    val items = helper.items
                    // false as soon as a running sum of the recorded deltas drops below -3 * touch slop
                    val scrollNeedsReset = recyclerView.run {
                        ViewConfiguration.get(context)
                            .run {
                                scaledTouchSlop
                                    .let { touchSlop ->
                                        var total = 0
                                        // A true result sends both margins to maxMargin, and a
                                        // false one sends them to 0. It needs the list to be
                                        // scrolled, padding included, at least two touch slops
                                        // from its top; a slop of 8 means 16 px. Entries are
                                        // summed newest first.
                                        return@let (paddingTop + computeVerticalScrollOffset()) >= touchSlop * 2 &&
                                            items.entries.none { offset ->
                                                total += offset
                                                total < touchSlop * -3
                                            }
                                    }
                            }
                    }
                    helper.getBottomState().also { lt ->
                        lt.maxMargin?.also {
                            // startMargin records the margin the drag left, next to the target set
                            // below, before the 150 ms animation starts.
                            lt.startMargin = lt.margin
                            lt.margin = if (scrollNeedsReset) it else 0
                        }
                    }
                    helper.getTopState().also { h ->
                        h.maxMargin?.also {
                            h.startMargin = h.margin
                            h.margin = if (scrollNeedsReset) it else 0
                        }
                    }
                    helper.animator.start(150L, 0L)
                    // Leaving DRAGGING here stops later onScrolled steps from moving the bars
                    // until the next accepted drag.
                    helper.lastOffset = newState
                }
            } else {
                helper.lastOffset = newState
            }
        }

        // Keeps the furthest last-visible position reached. Only lists with a LinearLayoutManager
        // are counted, and a smaller or equal position leaves the value unchanged.
        tabFragment?.scrollDepth?.also {
            val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return@also

            val position = manager.findLastVisibleItemPosition()
            if (position <= it.maxPosition) {
                return@also
            }

            it.maxPosition = position
        }
    }

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        // A step is ignored when there is no vertical movement, when the drag was marked
        // collapsed, or when shouldCollapse returns false. The first true result from
        // shouldCollapse is cached in hasScrolled.
        tabFragment?.transitionHelper?.also { helper ->
            if (dx == 0 && dy == 0 ||
                helper.collapsed ||
                dy == 0 ||
                (
                    !helper.hasScrolled &&
                        helper.shouldCollapse(recyclerView)
                            .also { helper.hasScrolled = it }.not()
                    )
            ) {
                return@also
            }

            helper.reset = false
            val offset = helper.scrollOffset
            val location = IntArray(2)
            recyclerView.getLocationInWindow(location)
            val window = location[1]
            val changed = offset.top
            // The list's own move in the window is taken out of dy: dy 30 while the list's top
            // goes from 200 to 180 gives 30 - (180 - 200) = 50. The new top is stored even when
            // the step is dropped below.
            val delta = dy - (window - changed)
            offset.top = window

            if (delta == 0 || helper.lastOffset != RecyclerView.SCROLL_STATE_DRAGGING) {
                return
            }

            val now = SystemClock.elapsedRealtime()
            val bottomSpaceHeight = helper.getBottomState()
            val topSpaceHeight = helper.getTopState()
            bottomSpaceHeight.scrollBy(delta)
            topSpaceHeight.scrollBy(delta)
            val animator = helper.animator
            // The animator restarts with the time elapsed since the previous step, and startTime
            // then moves to now.
            animator.start(now - animator.startTime, 0L)
            animator.startTime = now
            // The newest delta goes first, and the end-of-drag sum reads the list in that order.
            helper.items.entries.add(0, delta)
        }
    }
}
