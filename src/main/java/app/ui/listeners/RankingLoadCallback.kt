/*
 * Callback shared by two screens and split by kind. Kind 0 turns a dictionary tab's load status
 * into which one of its progress bar, result list and empty label shows. Kind 1 closes the ranking
 * screen's progress dialog, and other kinds do nothing. owner must be the fragment type that its
 * kind expects, or the cast throws.
 */
package app.ui.listeners

import android.view.View
import app.dictionary.ApiError
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.ui.DictionaryTabBaseFragment
import jp.telnovik.smpapp.ejje.ui.VocabularyTestRankingFragment
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryTab

/**
 * kind 0: the load status of a dictionary tab (DictionaryTabBaseFragment, TabStatus): a progress
 * bar while it runs, the rows once it succeeds, the error's message once it fails.
 */
class RankingLoadCallback(
    val owner: Any,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val fragment = owner as DictionaryTabBaseFragment
                // A null status is ignored, leaving the views as they were.
                val status = arg as DictionaryTab.TabStatus? ?: return
                val binding = fragment.binding
                // Each view shows for exactly one status: RUNNING shows only the bar, SUCCEEDED
                // only the list, FAILED only the label.
                binding.loadingBar.visibility = if (status == DictionaryTab.TabStatus.RUNNING) View.VISIBLE else View.GONE
                binding.resultList.visibility = if (status == DictionaryTab.TabStatus.SUCCEEDED) View.VISIBLE else View.GONE
                binding.emptyLabel.visibility = if (status == DictionaryTab.TabStatus.FAILED) View.VISIBLE else View.GONE
                when (status) {
                    DictionaryTab.TabStatus.SUCCEEDED -> fragment.loadData()
                    DictionaryTab.TabStatus.FAILED -> {
                        // The error comes from the fragment's data source; an unmatched or null
                        // error falls back to the generic search message.
                        val error = fragment.createDataSource(fragment.viewModel).error
                        binding.emptyLabel.setText(
                            when (error) {
                                ApiError.NO_RESULTS -> R.string.dictionary_no_result
                                ApiError.CONNECTION -> R.string.offline_error
                                ApiError.OBSOLETE_API_VERSION -> R.string.dictionary_obsolete_api
                                else -> R.string.dictionary_search_error
                            }
                        )
                    }
                    else -> {}
                }
            }
            // kind 1: the ranking request failed (a Throwable): the progress dialog goes away.
            1 -> (owner as VocabularyTestRankingFragment).progressDialog?.dismiss()
            else -> {}
        }
    }
}
