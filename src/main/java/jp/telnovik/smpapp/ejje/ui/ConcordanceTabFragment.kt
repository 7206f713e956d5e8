package jp.telnovik.smpapp.ejje.ui

import app.adapter.ConcordanceAdapter
import app.ads.BannerSlots
import callbacks.ConcordanceSelectCallback
import app.ui.listeners.ConcordanceCopyCallback
import app.ui.listeners.StatisticsSelectCallback
import app.binding.ResultListBinding
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryConcordance
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryTab
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryViewModel

class ConcordanceTabFragment : DictionaryTabBaseFragment() {

    override fun createDataSource(viewModel: DictionaryViewModel): DictionaryTab = viewModel.concordance

    override fun setupViews(binding: ResultListBinding) {
        binding.centerAdView.loadBanner(BannerSlots.CONCORDANCE)

        binding.resultList.run {
            layoutManager = DictionaryTabBaseFragment.LinearLayoutManagerWithAccurateOffset()

            // The listener gets this fragment so it can reach the parent DictionaryFragment.
            j(ConcordanceScrollListener(this@ConcordanceTabFragment))
        }
    }

    override fun loadData() {

        viewModel.concordance.concordanceInfo?.also { info ->
            binding?.resultList?.also { recyclerView ->
                if (info.isNewResult) {
                    recyclerView.adapter = ConcordanceAdapter().apply {
                        this.info = info

                        concordanceType = DictionaryConcordance.ConcordanceType.StatisticsLeftTwo
                        onSelect = ConcordanceSelectCallback(this@ConcordanceTabFragment, 1)
                        onStatisticsSelect = StatisticsSelectCallback(this@ConcordanceTabFragment, 0)
                        onCopy = ConcordanceCopyCallback(this@ConcordanceTabFragment)
                    }
                    return
                }

                (recyclerView.adapter as? ConcordanceAdapter)?.also { adapter ->
                    val prevItemCount: Int
                    // Captured before info is replaced, so the old and new count and query can be
                    // compared.
                    val prevQuery: String?

                    adapter.run {
                        prevItemCount = c()
                        prevQuery = this.info.query
                        this.info = info
                    }

                    val currentItemCount = adapter.c()
                    // Positions 0 and 1 are never included, and a range starting at 2 is passed
                    // only for counts above 2. Example: a previous count of 5 gives (2, 3).
                    if (info.query == prevQuery) {
                        if (prevItemCount > 2) {
                            adapter.a.e(2, prevItemCount - 2)
                        }

                        if (currentItemCount > 2) {
                            adapter.a.d(2, currentItemCount - 2)
                        }
                    } else {
                        if (prevItemCount > 2) {
                            adapter.a.e(2, prevItemCount - 2)
                        }
                        adapter.g(0)
                    }

                    info.concordanceType.also {
                        // A non-selectable type leaves the adapter's current type in place.
                        if (it.selectable) {
                            adapter.concordanceType = it
                        }
                    }
                }
            }
        }
    }
}
