/*
 * Calls onLoadMore with a rising page number once scrolling brings the end of the loaded items
 * within 20 positions of the screen. It then does not call again until the item count grows past
 * the total it last recorded.
 */
package app.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessScrollListener(private val layoutManager: LinearLayoutManager) :
    RecyclerView.OnScrollListener() {

    private var previousTotal: Int = 0
    /**
     * True while a page request is outstanding. It starts true, so the first growth of the item
     * count above zero counts as the initial load.
     */
    private var loading: Boolean = true
    private var currentPage = 1
    private val visibleThreshold = 20
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        val visibleItemCount: Int = recyclerView.childCount
        val totalItemCount: Int = layoutManager.itemCount
        val firstVisibleItem: Int = layoutManager.findFirstVisibleItemPosition()

        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false
                previousTotal = totalItemCount
            }
        }
        // For example, with 100 items, 10 visible and the first visible at 70, 90 ≤ 90, so page 2
        // is requested.
        if (!loading && (totalItemCount - visibleItemCount)
            <= (firstVisibleItem + visibleThreshold)
        ) {
            currentPage++
            onLoadMore(currentPage)
            loading = true
        }
    }

    abstract fun onLoadMore(page: Int)
}
