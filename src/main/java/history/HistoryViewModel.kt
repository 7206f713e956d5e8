/*
 * Keeps the search history as a JSON string array in the history preferences. Store loads it at
 * construction and save writes it back. add merges queued lookups into it, and filter fills recent
 * with prefix matches. state tells observers to show the whole store (LOADED) or recent (UPDATED).
 */
package history

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.dictionary.word.PendingQueue
import org.json.JSONArray

/**
 * The search history, newest first, kept in the preferences; it also holds the privacy policy
 * state of the main screen.
 */
class HistoryViewModel(application: Application) : AndroidViewModel(application) {

    enum class HistoryState { IDLE, LOADED, UPDATED }

    enum class HistoryUpdateState { IDLE, UPDATED }

    enum class PolicyState { INIT, REQUIRE, FORCE, WAITING, AGREED, ACCEPTED }

    open class WordList {
        val words = ArrayList<String>()
    }

    inner class Store : WordList() {
        /**
         * The file is named history and the key words; a missing key reads as an empty array.
         */
        private val preferences = getApplication<Application>().getSharedPreferences("history", Context.MODE_PRIVATE)

        init {
            val saved = JSONArray(preferences.getString("words", "[]"))
            for (i in 0 until saved.length()) words.add(saved.getString(i))
        }

        /** Saves the words; a deleted word also leaves the recent ones. */
        fun save() {
            preferences.edit().putString("words", JSONArray(words).toString()).apply()
            // save reads recent, so it must not run inside Store's init, which runs before recent
            // is set.
            recent.words.retainAll(words)
        }
    }

    val store = Store()

    /** The stored words that start with the text being typed. */
    val recent = WordList()

    val state = MutableLiveData(HistoryState.LOADED)

    val updateState = MutableLiveData<HistoryUpdateState>()

    val privacyPolicyState = MutableLiveData(PolicyState.INIT)

    /**
     * Moves the lookups waiting in the queue, oldest first, to the top of the store.
     */
    fun add(pending: PendingQueue) {
        while (true) {
            // pollLast takes from the tail and each query goes to index 0, so the head ends on
            // top. A store [a, b] with queue x then a becomes [x, a, b]. The remove keeps a query
            // from appearing twice.
            val entry = pending.items.pollLast() ?: break
            store.words.remove(entry.query)
            store.words.add(0, entry.query)
        }
        store.save()
        state.value = HistoryState.LOADED
    }

    /**
     * The full history for an empty text, else the stored words starting with it.
     */
    fun filter(text: String) {
        // Empty text leaves recent as it was and shows the full store.
        if (text.isEmpty()) {
            state.value = HistoryState.LOADED
        } else {
            recent.words.clear()
            // Matching is a case-sensitive prefix test.
            store.words.filterTo(recent.words) { it.startsWith(text) }
            state.value = HistoryState.UPDATED
        }
    }
}
