/*
 * Shows the dictionary view model's concordance results in the shared result list, with a banner
 * slot and ConcordanceScrollListener driving the bars on scroll. loadData builds a fresh adapter
 * for an exact result. Otherwise it swaps the model into the existing adapter and tells the list
 * which rows changed. Rows 0 and 1 act as headers that stay in place, while every row after them
 * is replaced.
 */
package jp.telnovik.smpapp.ejje.ui

import app.adapter.ConcordanceAdapter
import app.ads.BannerSlots
import jp.telnovik.smpapp.ejje.view.BannerContainerView
import app.ui.listeners.ConcordanceCopyCallback
import app.ui.listeners.StatisticsSelectCallback
import app.binding.ResultListBinding
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryConcordance
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryTab
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryViewModel

class ConcordanceTabFragment : DictionaryTabBaseFragment() {

    override fun createDataSource(viewModel: DictionaryViewModel): DictionaryTab<*> = viewModel.concordance

    override fun setupViews(binding: ResultListBinding) {
        BannerContainerView.bind(binding.centerAdView, BannerSlots.CONCORDANCE)

        binding.resultList.run {
            // The scroll listener reads offsets and last visible positions through this layout
            // manager.
            layoutManager = DictionaryTabBaseFragment.LinearLayoutManagerWithAccurateOffset()

            addOnScrollListener(ConcordanceScrollListener(this@ConcordanceTabFragment))
        }
    }

    override fun loadData() {

        // Nothing happens while there is no result or no view binding.
        viewModel.concordance.result?.also { info ->
            binding?.resultList?.also { recyclerView ->
                if (info.exact) {
                    // An exact result always gets a new adapter set to the statistics layout, and
                    // loadData returns before the row notifications below.
                    recyclerView.adapter = ConcordanceAdapter().apply {
                        this.model = info

                        concordanceType = DictionaryConcordance.ConcordanceChoice.StatisticsLeftTwo
                        clickHandler = StatisticsSelectCallback(this@ConcordanceTabFragment, 1)
                        wordHandler = StatisticsSelectCallback(this@ConcordanceTabFragment, 0)
                        viewHandler = ConcordanceCopyCallback(this@ConcordanceTabFragment)
                    }
                    return
                }

                (recyclerView.adapter as? ConcordanceAdapter)?.also { adapter ->
                    val prevItemCount: Int
                    val prevQuery: String?

                    adapter.run {
                        // The old count and query are read before the model is swapped, so the
                        // notifications can compare old with new. A list whose adapter is not a
                        // ConcordanceAdapter is left untouched.
                        prevItemCount = itemCount
                        prevQuery = this.model.searchText
                        this.model = info
                    }

                    val currentItemCount = adapter.itemCount
                    if (info.searchText == prevQuery) {
                        // Example: 10 old rows and 5 new ones remove rows 2 to 9 (eight rows) and
                        // insert three rows at 2, while the header rows are only marked changed.
                        if (prevItemCount > 2) {
                            adapter.notifyItemRangeRemoved(2, prevItemCount - 2)
                        }

                        if (currentItemCount > 2) {
                            adapter.notifyItemRangeInserted(2, currentItemCount - 2)
                        }
                        // The second header row differs between statistics and examples.
                        adapter.notifyItemChanged(1)
                    } else {
                        if (prevItemCount > 2) {
                            adapter.notifyItemRangeRemoved(2, prevItemCount - 2)
                        }
                        if (currentItemCount > 2) {
                            adapter.notifyItemRangeInserted(2, currentItemCount - 2)
                        }
                        // A new query refreshes the first header row instead of the second.
                        adapter.notifyItemChanged(0)
                    }

                    info.choice.also {
                        // Only statistics choices change the adapter's layout; other choices keep
                        // the current type.
                        if (it.isStatistics) {
                            adapter.concordanceType = it
                        }
                    }
                }
            }
        }
    }
}
