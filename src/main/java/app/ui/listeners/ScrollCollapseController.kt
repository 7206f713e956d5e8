package app.ui.listeners

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * This class handles certain pixel offset thresholds and handles the quantity of a "swipe" to
 * what it should be to animate the views.
 */
class ScrollCollapseController(
    val topLayout: LinearLayout?,
    val bottomLayout: LinearLayout?,
    val topView: ViewGroup?,
    val bottomView: ViewGroup?
) {
    var reset = false
    var collapsed = false
    var lastOffset = 0
    var hasScrolled = false
    /**
     * Takes its height limit from topLayout but writes its margin as a top margin on bottomLayout.
     */
    @get:JvmName("bottomStateValue")
    private val bottomState by lazy { TopLayoutState(bottomLayout, topLayout) }
    /**
     * Measures topLayout and writes its margin back to topLayout as a bottom margin.
     */
    @get:JvmName("topStateValue")
    private val topState by lazy { LayoutState(topLayout, LinearLayout.LayoutParams.WRAP_CONTENT) }
    val scrollOffset = ScrollOffset()
    val animator = MarginAnimator()
    val items = ItemList()

    /**
     * Margin state of a layout while it collapses or expands.
     */
    open class LayoutState(val view: View?, private val layoutHeight: Int) {
        // The height is read once on first use; a later layout change does not update it, and a
        // null view keeps it null.
        val maxMargin by lazy { view?.height }
        var startMargin: Int = 0
        @JvmField
        var margin: Int = 0

        // Created once, so every setMargin call changes and reassigns the same params object.
        val params by lazy {
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                layoutHeight
            )
        }

        /**
         * Applies the margin as a bottom margin to the view.
         */
        open fun setMargin(margin: Int) {
            params.bottomMargin = margin
            view?.layoutParams = params
        }

        // Keeps the old margin as startMargin and clamps to 0..maxMargin, e.g. max 120, margin
        // 100: dy 50 gives 120, dy -150 gives 0. A null maxMargin changes nothing.
        fun scrollBy(dy: Int) {
            maxMargin?.let { max ->
                startMargin = margin
                margin += dy
                if (margin > max) {
                    margin = max
                }
                if (margin < 0) {
                    margin = 0
                }
            }
        }
    }

    /**
     * Applies the margin as a top margin to another view.
     */
    class TopLayoutState(private val topLayout: View?, view: View?): LayoutState(view, -1) {
        /**
         * The passed height is -1, the value of MATCH_PARENT.
         */
        override fun setMargin(margin: Int) {
            params.topMargin = margin
            topLayout?.layoutParams = params
        }
    }

    /**
     * Animates the margins of both layouts.
     */
    inner class MarginAnimator {
        val animation = MarginAnimation()
        var startTime: Long = 0

        /**
         * Starts the margin animation with the given duration and delay.
         */
        fun start(duration: Long, offset: Long) {
            val translateAnimation = animation
            // Cancelling and resetting an unfinished run makes the restart begin from time zero
            // with the new duration and delay.
            if(!translateAnimation.hasEnded()) {
                translateAnimation.cancel()
                translateAnimation.reset()
            }
            translateAnimation.duration = duration
            translateAnimation.startOffset = offset
            // Only bottomView runs the animation, yet each frame updates the margins of both
            // layouts.
            bottomView?.startAnimation(translateAnimation)
        }

        inner class MarginAnimation: Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                super.applyTransformation(interpolatedTime, t)
                val topComponent = getBottomState()
                val startTopMargin = topComponent.startMargin
                // Moves from startMargin towards margin and negates, e.g. start 0, target 120,
                // halfway: setMargin(-60).
                topComponent.setMargin(-(startTopMargin + (topComponent.margin - startTopMargin) * interpolatedTime).toInt())
                val bottomComponent = getTopState()
                val startBottomMargin = bottomComponent.startMargin
                bottomComponent.setMargin(-(startBottomMargin + (bottomComponent.margin - startBottomMargin) * interpolatedTime).toInt())
            }
        }
    }

    /**
     * Holds the list's vertical position in the window.
     */
    inner class ScrollOffset {
        var top = 0
    }

    class ItemList() {
        var entries = ArrayList<Int>()
    }

    /**
     * This detects whether we are to show the collapse state or not.
     * @param wordList The recycler view to operate on
     */
    fun shouldCollapse(wordList: RecyclerView): Boolean {
        bottomState.let { bottomState ->
            items.let { itemList ->
                wordList.paddingTop.let { padding ->
                    bottomState.maxMargin?.let { maxMargin ->
                        if (padding + wordList.computeVerticalScrollOffset() > maxMargin) {
                            IntArray(2).let { wl ->
                                wordList.getLocationInWindow(wl)
                                // Index 1 is the list's y position in the window.
                                scrollOffset.top = wl[1]
                            }
                            animator.apply {
                                startTime = SystemClock.elapsedRealtime()
                                animation.interpolator = LinearInterpolator()
                            }
                            // Every collapse empties the entry list.
                            itemList.entries.clear()
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * This animates the margin back to the 0 position of the respective views.
     */
    fun animateReset(rawX: Long) {
        // Resetting happens only when a margin is nonzero; the animation runs from each state's
        // startMargin, not from its current margin.
        if(getBottomState().margin != 0 || getTopState().margin != 0) {
            reset = true
            getBottomState().margin = 0
            getTopState().margin = 0
            // 150 ms long, with rawX used as the start delay in milliseconds.
            animator.start(150, rawX)
        }
    }

    fun getTopState() = topState

    fun getBottomState() = bottomState
}
