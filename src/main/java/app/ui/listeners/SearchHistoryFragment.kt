/*
 * Search history tab. A RecyclerView lists a copy of the stored history terms; each row gets a
 * DictionaryTabClickListener with its term, and its delete button gets a PositionClickListener. A
 * left or right swipe removes the term from both the list and storage. Any change of the history
 * view model's state, observed from onActivityCreated, reloads the copy from storage. The scroll
 * listener keeps the furthest visible row, logged as scroll depth on stop and when the fragment is
 * hidden.
 */
package app.ui.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.RecyclerListBinding
import viewmodel.FooterSpec
import viewmodel.TabNavigator
import history.HistoryViewModel
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryViewModel
import speaker.AnalyticsLogger as EventTracker

class SearchHistoryFragment : BackNavigationFragment<CopyCallback>() {

    /**
     * activityViewModels scopes these to the activity, so other fragments of the same activity get
     * the same instances.
     */
    val historyViewModel by activityViewModels<HistoryViewModel>()
    val footerViewModel by activityViewModels<TabNavigator>()
    val dictionaryViewModel by activityViewModels<DictionaryViewModel>()

    override fun getActionBarConfig(): FooterSpec.FooterInfo =
        FooterSpec.FooterInfo(R.string.footer_history_title, null, FooterSpec.FooterType.HISTORY)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding: RecyclerListBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_search_history, container, false, null)
        val recyclerView = binding.recyclerView
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // historyAdapter and scrollListener are property initializers run at construction, so
            // they already exist here though declared further down.
            adapter = historyAdapter
            val dividerDrawable = context.getDrawable(R.drawable.history_item_divider)
            // Dividers are added only when the drawable resolves; a null drawable leaves the list
            // without dividers.
            if (dividerDrawable != null) {
                val itemDecoration = DividerItemDecoration(context, (layoutManager as LinearLayoutManager).orientation)
                itemDecoration.setDrawable(dividerDrawable)
                addItemDecoration(itemDecoration)
            }
            ItemTouchHelper(SwipeDeleteCallback()).attachToRecyclerView(recyclerView)
            addOnScrollListener(scrollListener)
        }
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are tied to the activity, which outlives this view, so the activity's
        // observers are removed first to keep re-created views from stacking copies.
        activity?.let {
            historyViewModel.state.apply {
                removeObservers(it)
                // Any state value triggers a reload, including the IDLE that removeAt posts after
                // a swipe.
                observe(it, HistoryObserver { historyAdapter.reload() })
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // maxPosition is never reset, so each log reports the furthest row reached since the
        // fragment was built, 0 if never scrolled.
        EventTracker.logScrollDepth(activity, "historyTab", scrollListener.maxPosition)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            EventTracker.logScrollDepth(activity, "historyTab", scrollListener.maxPosition)
        }
    }

    val scrollListener: HistoryScrollListener = HistoryScrollListener()


    val historyAdapter: HistoryAdapter = HistoryAdapter()

    inner class HistoryAdapter : RecyclerView.Adapter<HistoryViewHolder>() {

        // Built on first access from the stored history.
        val items by lazy { ArrayList(historyViewModel.store.words) }

        /** Shows the stored history again. */
        fun reload() {
            // Clearing first builds the lazy copy if needed; the list is then refilled from
            // storage and fully redrawn.
            items.clear()
            items.addAll(historyViewModel.store.words)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
            val item = items[position]
            holder.termView.text = item
            holder.deleteButton.setOnClickListener(PositionClickListener(this, position))
            holder.itemView.setOnClickListener(DictionaryTabClickListener(this@SearchHistoryFragment, item))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_search_history, parent, false)
            // The !! throws if the row layout lacks either id.
            val searchTerm = itemView.findViewById<TextView>(R.id.search_term)!!
            val deleteButton = itemView.findViewById<ImageView>(R.id.delete_button)!!
            return HistoryViewHolder(itemView, searchTerm, deleteButton)
        }

        // Positions below 0 (no position) or at or past the end are ignored. The row is removed
        // from the list before storage; empty or unstored terms leave storage unchanged.
        fun removeAt(position: Int) {
            if (position >= 0 && position < items.size) {
                val term = items[position]
                items.removeAt(position)
                // The row is animated out before storage changes, so the later reload already
                // matches the list.
                notifyItemRemoved(position)
                historyViewModel.apply {
                    val storage = store
                    val history = storage.words
                    if (term.isNotEmpty() && history.contains(term)) {
                        history.remove(term)
                        storage.save()
                    }
                    // Posting IDLE wakes the observer from onActivityCreated, which reloads items
                    // from storage, where the term is gone too.
                    state.postValue(HistoryViewModel.HistoryState.IDLE)
                }
            }
        }
    }

    class HistoryViewHolder(
        itemView: View,
        val termView: TextView,
        val deleteButton: ImageView
    ) : RecyclerView.ViewHolder(itemView)

    class HistoryScrollListener : RecyclerView.OnScrollListener() {
        /**
         * Only rises; it starts at 0, which also filters out a -1 no-position result.
         */
        var maxPosition = 0
        /**
         * Checked only when the scroll state changes: a fling settling with row 7 last visible
         * raises 3 to 7, and a later 5 leaves it at 7.
         */
        override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
            (view.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
                ?.takeIf { it > maxPosition }
                ?.let { maxPosition = it }
        }
    }

    /**
     * Drag directions are 0, so only left and right swipes are handled.
     */
    inner class SwipeDeleteCallback : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

        /**
         * Returns false, so rows are never reordered.
         */
        override fun onMove(
            rv: RecyclerView,
            from: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ) = false

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            // Removes the row at the position the adapter reports for this holder.
            historyAdapter.removeAt(viewHolder.bindingAdapterPosition)
        }
    }
}
