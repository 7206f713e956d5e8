package app.ui.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.l_2
import androidx.recyclerview.widget.o_2

import callbacks.HistoryItemsInitializer
import callbacks.HistoryObserverCallback
import databinding.FragmentSearchHistoryBinding
import viewmodel.FooterSpec
import viewmodel.TabNavigator
import history.History
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryViewModel
import tracking.EventTracker

/**
 * Lists stored search terms, deletes them by button or through SwipeDeleteCallback, and logs the
 * deepest scroll position.
 */
class SearchHistoryFragment : BackNavigationFragment<CopyCallback>() {

    val historyViewModel by activityViewModels<History>()
    val footerViewModel by activityViewModels<TabNavigator>()
    val dictionaryViewModel by activityViewModels<DictionaryViewModel>()

    override fun getActionBarConfig(): FooterSpec.FooterInfo =
        FooterSpec.FooterInfo(R.string.footer_history_title, null, FooterSpec.FooterType.HISTORY)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding: FragmentSearchHistoryBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_search_history, container, false, null)
        val recyclerView = binding.recyclerView
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = historyAdapter
            // The divider decoration is added only when the drawable resolves.
            val dividerDrawable = context.getDrawable(R.drawable.history_item_divider)
            if (dividerDrawable != null) {
                val itemDecoration = l_2(context,(layoutManager as LinearLayoutManager).p)
                itemDecoration.a = dividerDrawable
                addItemDecoration(itemDecoration)
            }
            o_2(SwipeDeleteCallback()).i(recyclerView)
            addOnScrollListener(scrollListener)
        }
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            historyViewModel.state.apply {
                // Removing the activity's observers first keeps a recreated view from stacking a
                // second HistoryObserver.
                removeObservers(it)
                observe(it, HistoryObserver(HistoryObserverCallback(this@SearchHistoryFragment, 3)))
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Logged both here and on hide, because hiding a fragment does not stop it.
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

    inner class HistoryAdapter : RecyclerView.f_2<HistoryViewHolder>() {

        // Built on first access from HistoryItemsInitializer.
        val items by lazy(HistoryItemsInitializer(this@SearchHistoryFragment,1))

        override fun c(): Int = items.size

        override fun i(holder: HistoryViewHolder, position: Int) {
            val item = items[position]
            holder.termView.text = item
            // Each bind sets fresh listeners, replacing those left on a recycled view.
            holder.deleteButton.setOnClickListener(DeleteButtonClickListener(this, position))
            holder.a.setOnClickListener(PositionClickListener(this@SearchHistoryFragment, item))
        }

        override fun j(parent: ViewGroup, viewType: Int): HistoryViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_search_history, parent, false)
            val searchTerm = itemView.findViewById<TextView>(R.id.search_term)
            val deleteButton = itemView.findViewById<ImageView>(R.id.delete_button)
            return HistoryViewHolder(itemView, searchTerm, deleteButton)
        }

        // Positions at or past the end are ignored. The row is removed from the list before
        // storage; empty or unstored terms leave storage unchanged.
        fun removeAt(position: Int) {
            if (position < items.size) {
                val term = items[position]
                items.removeAt(position)
                notifyItemRemoved(position)
                historyViewModel.apply {
                    val storage = store
                    val history = storage.words
                    if (term.isNotEmpty() && history.contains(term)) {
                        history.remove(term)
                        storage.save()
                    }
                    // Posts IDLE, whereas HistoryDeleteAction posts UPDATED.
                    state.j(History.State.IDLE)
                }
            }
        }
    }

    class HistoryViewHolder(
        itemView: View,
        val termView: TextView,
        val deleteButton: ImageView
    ) : RecyclerView.d0_2(itemView)

    class HistoryScrollListener : RecyclerView.t_2() {
        var maxPosition = 0
        /**
         * maxPosition only grows: a null or smaller result from U0() leaves it unchanged.
         */
        override fun a(view: RecyclerView, newState: Int) {
            (view.layoutManager as? LinearLayoutManager)?.U0()
                ?.takeIf { it > maxPosition }
                ?.let { maxPosition = it }
        }
    }

    inner class SwipeDeleteCallback : o_2.g_2() {

        /**
         * Left empty, so rows are never reordered.
         */
        override fun f(
            rv: RecyclerView,
            from: RecyclerView.d0_2,
            target: RecyclerView.d0_2
        ) {
        }

        override fun g(viewHolder: RecyclerView.d0_2) {
            // Removes the row at the position c() reports for this holder.
            historyAdapter.removeAt(viewHolder.c())
        }
    }
}
