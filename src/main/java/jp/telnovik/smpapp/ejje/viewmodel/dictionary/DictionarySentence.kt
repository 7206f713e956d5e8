/*
 * Holds example-sentence search results and lays them out for a list with extra items mixed in.
 * Sentences in SentenceList feed SplitPositions, which picks insertion indexes, and MergedItems
 * combines both, so SplitPositions.reset must run after the sentences change and before
 * MergedItems.reset. SentenceState pages through further results, and reset returns paging to its
 * first page.
 */
package jp.telnovik.smpapp.ejje.viewmodel.dictionary

import android.util.SparseIntArray
import androidx.annotation.Keep
import androidx.core.util.forEach
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.dictionary.DictionaryApi
import app.dictionary.word.GroupsCallbackLambda
import app.dictionary.word.SentenceAppendLambda
import app.dictionary.word.SentenceCallbackLambda
import app.dictionary.word.SentenceResponseHandler

class DictionarySentence : DictionaryTab<DictionarySentence.ApiSentences>() {

    @Keep
    @Suppress("unused")
    data class ApiSentence(
        val sentencesEn: String,
        val sentencesJa: String,
        val docId: String,
        val groupId: String,
        val srcName: String?,
        val audioExists: Boolean
    ) {
        /**
         * Declared in the body, so it takes no part in equals, hashCode or copy of the data class.
         */
        var isPlayingAudio = false
    }

    @Keep
    @Suppress("unused")
    data class ApiSentences(
        val totalHits: Int,
        val offset: Int,
        val limit: Int,
        val totalPages: Int,
        val unsafeCount: Int,
        val elementList: List<ApiSentence>
    )

    inner class SentenceList {
        val items = ArrayList<ApiSentence>()
    }

    val sentenceList = SentenceList()

    // Positions of extra items inserted between the sentences, recomputed in [computePositions].
    inner class SplitPositions {
        val positions = SparseIntArray()
        var enabled: Boolean = true

        // One extra item after every three sentences, at most three of them.
        fun reset() {
            positions.clear()
            if (enabled) {
                val size = sentenceList.items.size
                // Indexes count the extras already inserted: with nine sentences the extras land
                // at 3, 7 and 11 of a twelve-item list, and the values 0 to 2 tell them apart.
                if (size >= 3) positions.put(3, 0)
                if (size >= 6) positions.put(7, 1)
                if (size >= 9) positions.put(11, 2)
            }
        }
    }

    val splitPositions = SplitPositions()

    // Sentences merged with the extra items, recreated in [rebuild].
    inner class MergedItems {
        val items = ArrayList<Any>()

        fun reset() {
            items.clear()
            items.addAll(sentenceList.items)
            val positions = splitPositions.positions
            // SparseIntArray visits keys in ascending order, so each insert happens after earlier
            // ones have shifted the list, matching the indexes chosen in SplitPositions.
            positions.forEach { pos, kind ->
                items.add(pos, kind)
            }
        }
    }

    val mergedItems = MergedItems()

    // Paging state.
    inner class SentenceState {
        var page: Int = 1
        var limit: Int = 1
        val pageLive = MutableLiveData<Int>()
        val owner get() = this@DictionarySentence

        /**
         * Loads the next page once the last row is shown, up to limit pages.
         */
        fun next(lastVisible: Int, context: Context) {
            val query = query ?: return
            // Stops while job is set, once page reaches limit, or until the last merged row is
            // visible; setting job to this state blocks further calls for as long as it stays set.
            if (job != null || page >= limit || lastVisible < mergedItems.items.size - 1) return
            job = this
            // page++ sends the current page and then advances it, so the first call after reset
            // asks for page 1.
            DictionaryApi.searchSentences(query, page++, SentenceAppendLambda(this, 0), GroupsCallbackLambda(this, 0))
        }
    }

    val sentenceState = SentenceState()

    override fun reset() {
        super.reset()
        sentenceState.page = 1
        // With page and limit both 1, next returns at once until limit is raised; postValue allows
        // the update from any thread.
        sentenceState.limit = 1
        sentenceState.pageLive.postValue(1)
    }

    override fun search(query: String) {
        // The first search asks for page 0, before the paging in SentenceState, which starts at
        // page 1.
        DictionaryApi.searchSentences(
            query,
            0,
            SentenceResponseHandler(0, this, query),
            SentenceCallbackLambda(this, 0)
        )
    }
}
