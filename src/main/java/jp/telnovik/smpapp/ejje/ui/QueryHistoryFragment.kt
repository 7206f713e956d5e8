/*
 * Shows the search history as a list under the search bar, with swipe-right deletion, dividers
 * between rows, and incremental suggestions taken from SuggestViewModel. onCreateView builds the
 * binding, adapter, layout manager, divider decoration and swipe helper. onActivityCreated then
 * registers observers on the history and suggest LiveData, and these push word lists into the
 * adapter. Both binding and historyAdapter are lateinit, so onCreateView must run first. While
 * tracking is on, MaxScrollPositionListener records the furthest row seen; onStart resets it and
 * onStop logs it.
 */
package jp.telnovik.smpapp.ejje.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.HistoryAdapter
import app.adapter.WordViewHolder
import app.binding.ListBindingBase
import app.binding.ListItemBinding
import app.ui.listeners.BackNavigationFragment
import app.ui.listeners.FocusSearchBarAction
import app.ui.listeners.HistoryDeleteAction
import app.wordlist.FragmentCallback
import history.HistoryViewModel
import history.HistoryViewModel.HistoryState
import history.HistoryViewModel.HistoryUpdateState
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.model.Incremental
import viewmodel.FooterSpec
import search.SuggestViewModel
import search.SuggestViewModel.SuggestState
import speaker.AnalyticsLogger
import kotlin.math.roundToInt

class QueryHistoryFragment : BackNavigationFragment<DictionaryFragment.DictionaryHost>() {
    /**
     * Records the largest last-visible row position seen at each scroll-state change, but only
     * while tracking is true and the layout manager is linear.
     */
    class MaxScrollPositionListener : RecyclerView.OnScrollListener() {
        public var maxPosition = 0;

        public var tracking = false;

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if(tracking) {
                val strongThis = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val firstItem =  strongThis.findLastVisibleItemPosition()
                // Example: with maxPosition 4, a scroll that ends with row 9 last visible raises
                // it to 9, and a later scroll ending at row 6 leaves it at 9.
                if(firstItem > maxPosition) maxPosition = firstItem;
            }
        }
    }

    /**
     * Draws the given drawable as a full-width line at the bottom of every row except the last.
     */
    class HistoryDividerDecoration(context: Context, drawable: Drawable) :
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
        init {
            setDrawable(drawable)
        }

        /**
         * Held separately because onDraw is overridden and draws with this drawable itself.
         */
        private val dividerDrawable: Drawable = drawable

        /**
         * Reused for every child on every draw, so drawing allocates no rectangles.
         */
        private val dividerBounds = Rect()

        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            canvas.save()
            val left: Int
            val right: Int
            // When the list clips to its padding, dividers span only the inner width and are
            // clipped out of the padding; otherwise they span the whole width.
            if (parent.clipToPadding) {
                left = parent.paddingLeft
                right = parent.width - parent.paddingRight
                canvas.clipRect(
                        left, parent.paddingTop, right,
                        parent.height - parent.paddingBottom
                )
            } else {
                left = 0
                right = parent.width
            }
            // 最後の項目の下には区切り線を描かない
            for (i in 0 until parent.childCount - 1) {
                val child = parent.getChildAt(i)
                parent.getDecoratedBoundsWithMargins(child, dividerBounds)
                val bottom: Int =
                        dividerBounds.bottom + child.translationY.roundToInt()
                // Example: a decorated bottom of 200 with translationY 10.4 gives bottom 210, and
                // a drawable 2 high gives top 208, so the line sits just inside the row's lower
                // edge and moves with animated rows.
                val top: Int = bottom - (dividerDrawable.intrinsicHeight)
                dividerDrawable.setBounds(left, top, right, bottom)
                dividerDrawable.draw(canvas)
            }
            canvas.restore()
        }
    }

    val historyViewModel: HistoryViewModel by activityViewModels()
    private val wordViewModel: SuggestViewModel by activityViewModels()
    private lateinit var binding: ListBindingBase
    lateinit var historyAdapter: HistoryAdapter
    /**
     * Tracking starts on; the history observer turns it off for any state other than LOADED.
     */
    private val scrollTracker = MaxScrollPositionListener().apply { tracking = true }

    override fun getActionBarConfig(): FooterSpec.FooterInfo? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without an attached activity, neither observer is registered.
        val activity = activity ?: return
        historyViewModel.let {
            // Owned by this popup's view, so the observer goes with the popup and the history
            // tab's observer on the same LiveData stays.
            it.state.observe(viewLifecycleOwner, HistoryStatusObserver())

            // Fills the list from the stored words at once, without waiting for a LOADED state.
            historyAdapter.setItems(it.store.words, false)
        }

        wordViewModel.state.let {
            it.run {
                // Clears every observer this activity holds on the suggest state before adding
                // one, so repeated creation does not stack observers. Because it is tied to the
                // activity, this observer outlives the fragment's view.
                removeObservers(activity)
                observe(activity, HistoryListObserver())
            }
        }
    }

    inner class HistoryStatusObserver : Observer<HistoryState> {
        override fun onChanged(state: HistoryState) {
            val viewModel = historyViewModel

            when(state) {
                HistoryState.LOADED -> {
                    historyAdapter.setItems(viewModel.store.words, false)
                    scrollTracker.tracking = true
                }

                HistoryState.UPDATED -> {
                    // postValue delivers IDLE later, and that state then reaches the else branch
                    // and only turns tracking off.
                    viewModel.state.postValue(HistoryState.IDLE);
                    historyAdapter.setItems(viewModel.recent.words, true)
                    scrollTracker.tracking = false
                }

                else -> scrollTracker.tracking = false
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_query_history, container, false, null)

        historyAdapter = HistoryAdapter()
        historyAdapter.let {
            it.wordStore = FragmentCallback(this, 1)
            it.listener = HistoryDeleteAction(this)
            it.historyListener = FocusSearchBarAction(this)
        }


        binding.list.let { list ->
            // 垂直スクロールを前提
            list.layoutManager = LinearLayoutManager(list.context)
            // The list opens at its first row.
            list.scrollToPosition(0)


            list.context.also { context ->

                val drawable = context.getDrawable(R.drawable.history_item_divider)
                // If the divider drawable cannot be loaded, the list is shown without dividers.
                if (drawable != null) {
                    list.addItemDecoration(HistoryDividerDecoration(context, drawable))
                }
            }

            (SwipeDeleteCallback()).let {
                ItemTouchHelper(it).attachToRecyclerView(list)
            }

            list.adapter = historyAdapter
            list.addOnScrollListener(scrollTracker);

        }
        return binding.root
    }

    override fun onResume() {
        super.onResume();
        // Each time the fragment resumes, the list returns to the top and the parent
        // DictionaryFragment resets its transition.
        binding.list.scrollToPosition(0)
        (parentFragment as? DictionaryFragment)?.transitionHelper?.animateReset(0)
    }

    override fun onStart() {
        super.onStart();
        // Reset on every start, so the value logged in onStop covers only one visible period.
        scrollTracker.maxPosition = 0;
    }

    override fun onStop() {
        super.onStop();
        AnalyticsLogger.logLastSawNum(activity, "historySearchbar", scrollTracker.maxPosition);
    }

    inner class HistoryListObserver : Observer<SuggestState> {
        override fun onChanged(suggestState: SuggestState) {
            when(suggestState) {
                // CREATED clears the suggestions. UPDATED hands the adapter a fresh copy, which is
                // empty when there are no incremental results.
                SuggestState.CREATED -> historyAdapter.setIncrementalWords(null)
                SuggestState.UPDATED -> {
                    val suggestViewModel = wordViewModel
                    val wordInfoList: ArrayList<Incremental.WordInfo> =
                            ArrayList<Incremental.WordInfo>()
                    suggestViewModel.incremental?.wordInfoList?.also {
                        wordInfoList.addAll(
                                it
                        )
                    }
                    historyAdapter.setIncrementalWords(wordInfoList)
                }
                else -> {}
            }
        }
    }

    /**
     * Drag directions are 0, so rows cannot be reordered; only right swipes are handled.
     */
    inner class SwipeDeleteCallback : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
        override fun onMove(rv: RecyclerView, from: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            val holder = viewHolder as? WordViewHolder<*> ?: return

            val viewBinding = holder.binding as? ListItemBinding ?: return
            // The word to delete is read back from the row's label text.
            val word = viewBinding.labelView.text?.toString() ?: return

            historyViewModel.let {
                val store = it.store
                val words = store.words
                // An empty label, or a word no longer in the store, leaves the store untouched,
                // but the update state is still posted and the row is still removed from the
                // adapter.
                if (word.isNotEmpty() && words.contains(word)) {
                    words.remove(word)
                    store.save()
                }
                it.updateState.postValue(HistoryUpdateState.UPDATED)
                historyAdapter.removeItem(holder.bindingAdapterPosition)

                AnalyticsLogger.logButtonPressed(activity, "dictionary.top.searchbar.history.delete.swipe");
            }
        }

        override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Only rows bound with ListItemBinding can be swiped; every other row reports no swipe
            // directions.
            return if ((viewHolder as? WordViewHolder<*>)?.binding is ListItemBinding) super.getSwipeDirs(recyclerView, viewHolder) else 0
        }
    }
}
