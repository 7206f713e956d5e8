package app.ui.listeners

import history.History
import jp.telnovik.smpapp.ejje.ui.QueryHistoryFragment
import tracking.EventTracker

class HistoryDeleteAction(val fragment: QueryHistoryFragment) : (String, Int) -> Unit {
    override fun invoke(word: String, position: Int) {
        val host = fragment
        val model = host.historyViewModel.value
        val storage = model.store
        val history = storage.words
        // Storage is saved only when a non-empty word was actually stored.
        if (word.isNotEmpty() && history.contains(word)) {
            history.remove(word)
            storage.save()
        }
        // The state update and row removal run even if the word was not in storage.
        model.state.j(History.State.UPDATED)
        host.historyAdapter.removeItem(position)
        EventTracker.logEvent(host.activity,
            "dictionary.top.searchbar.history.delete")
    }
}
