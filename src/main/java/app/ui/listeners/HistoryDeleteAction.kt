/*
 * Deletes one search history row, given its term and adapter position. A non-empty term found in
 * the store is removed and the store saved. Posting UPDATED, removing the adapter row and logging
 * the event happen even when the term was not stored.
 */
package app.ui.listeners

import history.HistoryViewModel
import jp.telnovik.smpapp.ejje.ui.QueryHistoryFragment
import speaker.AnalyticsLogger as EventTracker

class HistoryDeleteAction(val fragment: QueryHistoryFragment) : (String, Int) -> Unit {
    override fun invoke(word: String, position: Int) {
        val model = fragment.historyViewModel
        val storage = model.store
        val history = storage.words
        if (word.isNotEmpty() && history.contains(word)) {
            history.remove(word)
            storage.save()
        }
        model.state.postValue(HistoryViewModel.HistoryState.UPDATED)
        fragment.historyAdapter.removeItem(position)
        EventTracker.logEvent(fragment.activity,
            "dictionary.top.searchbar.history.delete")
    }
}
