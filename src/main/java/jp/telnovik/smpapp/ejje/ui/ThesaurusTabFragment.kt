/*
 * Shows the thesaurus tab in a RecyclerView backed by one lazily created ThesaurusAdapter that the
 * fragment keeps across view recreation. setupViews attaches that adapter and its loaded callback,
 * and loadData pushes viewModel.thesaurus.thesauruses into it and refreshes every row.
 */
package jp.telnovik.smpapp.ejje.ui

import app.ads.BannerSlots
import app.adapter.ThesaurusAdapter
import app.binding.ResultListBinding
import app.ui.listeners.DefaultAdapterSupplier
import app.ui.listeners.ThesaurusLoadedCallback
import jp.telnovik.smpapp.ejje.view.BannerContainerView
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryTab
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryViewModel

class ThesaurusTabFragment : DictionaryTabBaseFragment() {

    override fun createDataSource(viewModel: DictionaryViewModel): DictionaryTab<*> =
        viewModel.thesaurus

    override fun setupViews(binding: ResultListBinding) {
        BannerContainerView.bind(binding.centerAdView, BannerSlots.DICTIONARY)
        binding.resultList.apply {

            layoutManager = DictionaryTabBaseFragment.LinearLayoutManagerWithAccurateOffset()

            addOnScrollListener(ConcordanceScrollListener(this@ThesaurusTabFragment))
            // The lazy adapter is built on first use and reused each time the view is set up
            // again; its listener is reassigned on each setup.
            adapter = thesaurusAdapter.value
            thesaurusAdapter.value.listener = ThesaurusLoadedCallback(this@ThesaurusTabFragment)
        }
    }

    val thesaurusAdapter: Lazy<ThesaurusAdapter> = lazy(DefaultAdapterSupplier())

    override fun loadData() {
        // A null result leaves the adapter's previous contents and rows untouched.
        val thesauruses = viewModel.thesaurus.thesauruses ?: return
        thesaurusAdapter.value.thesauruses = thesauruses
        thesaurusAdapter.value.notifyDataSetChanged()
    }
}
