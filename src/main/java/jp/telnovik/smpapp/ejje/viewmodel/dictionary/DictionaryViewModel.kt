/*
 * Owns the four dictionary tabs plus LiveData for the search text, the selected tab, loading and
 * message events. searchTabs first adds the lookup to the history queue when asked to. It then
 * searches the selected tab and its neighbours. Tabs whose stored query already equals the text
 * are skipped.
 */
package jp.telnovik.smpapp.ejje.viewmodel.dictionary

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import model.HistoryEntry
import app.dictionary.word.PendingQueue
import app.ui.listeners.SearchTab
import jp.telnovik.smpapp.ejje.R

class DictionaryViewModel(application: Application) : AndroidViewModel(application) {

    val searchText = MutableLiveData<String?>()

    val tab = MutableLiveData<SearchTab>()

    val loading = MutableLiveData<Boolean>()

    val meaning = DictionaryMeaning()

    val sentence = DictionarySentence()

    val thesaurus = DictionaryThesaurus()

    /**
     * Concordance starts with the ExamplesLeftTwo choice before any search.
     */
    val concordance = DictionaryConcordance().also { it.choice = DictionaryConcordance.ConcordanceChoice.ExamplesLeftTwo }

    /** Keep track of former lookups. */
    val history = PendingQueue()

    val searchController = SearchController(this)

    var currentQuery: String? = null

    var lastQuery: String? = null

    /** Event when something is went wrong. */

    val messageResId = MutableLiveData<Int?>()

    val offlineError: MutableLiveData<ApiState> = MutableLiveData()

    /**
     * Records the lookup in the history if requested, then searches the selected tab
     * and its neighbouring tabs.
     */
    fun searchTabs(tabPosition: Int, text: String?, history: Boolean) {
        if (history) {
            val searchTab = when (tabPosition) {
                0 -> SearchTab.DICTIONARY
                1 -> SearchTab.SENTENCE
                2 -> SearchTab.THESAURUS
                3 -> SearchTab.CONCORDANCE
                else -> null
            }

            if (searchTab != null) {
                val items = this.history.items
                if (!text.isNullOrEmpty()) {
                    val prev = items.peekFirst()
                    // Skips the entry when it repeats the newest one, with the same query and the
                    // same tab.
                    if (prev === null || text != prev.query || searchTab != prev.tab) {
                        val entry = HistoryEntry(
                            text,
                            searchTab
                        )
                        // Drop the oldest entry and retry when the queue refuses the new one
                        for (i in 1..3) {
                            try {
                                items.addFirst(entry)
                                break
                            }
                            catch (e: IllegalStateException) {
                                // After three IllegalStateExceptions in a row, three old entries
                                // have been removed and the new one is still not added.
                                items.pollLast()
                            }
                            catch (e: Exception) {
                                // Any other failure drops the entry without passing the exception
                                // on.
                                break
                            }
                        }
                    }
                }
            }
        }

        // The window is the tab and its neighbours, clamped to 0..3; position 0 searches tabs
        // 0..1, position 2 searches 1..3 and position 3 searches 2..3.
        var tabIndex: Int = tabPosition
        var start: Int = tabIndex - 1
        var end: Int = tabIndex + 1
        if (tabIndex == 0) {
            start = 0
        }
        else if (tabIndex == 3) {
            end = 3
        }

        // This order must match the position mapping above: meaning 0, sentence 1, thesaurus 2,
        // concordance 3.
        val tabs: Array<DictionaryTab<*>> = arrayOf(meaning, sentence, thesaurus, concordance)
        tabIndex = start
        while (tabIndex <= end) {
            val tab: DictionaryTab<*> = tabs.get(tabIndex)
            // text must be non-null here, or !! throws. A tab already holding this query keeps its
            // results, so moving to a neighbour does not fetch again.
            if (text!! != tab.query) {
                tab.reset()
                // Setting status.value directly means this must run on the main thread.
                tab.status.value = DictionaryTab.TabStatus.RUNNING
                tab.searchText = text
                tab.search(text)
            }
            ++tabIndex
        }
    }

    fun showAudioError() {
        // Observers turn the string resource id into a message for the user.
        messageResId.value = R.string.failed_to_play_audio
    }

    class ApiState() {
        constructor(i: Int) : this()
    }
}
