/*
 * Chooses between two jobs by kind. Kind 0 decodes a sentence search body and loads it as the
 * first result page of a DictionarySentence. Any other kind publishes a word list response on a
 * WordListLoader. The query argument is the search query for kind 0 and the group id recorded as
 * lastGroupId otherwise.
 */
package app.dictionary.word

import app.dictionary.ApiError
import app.wordlist.WordListLoader
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import jp.telnovik.smpapp.ejje.model.ApiResponse
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionarySentence
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryTab

/**
 * kind の値によって処理を切り替えるコールバック。
 * 0: 例文検索のレスポンス解析。それ以外: 単語リストの取得結果の反映。
 */
class SentenceResponseHandler(
    val kind: Int,
    val owner: Any,
    val query: String,
) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> invokeParser(
                owner as DictionarySentence,
                query,
                arg as String
            )
            else -> invokeFetcher(
                owner as WordListLoader,
                query,
                arg as ApiResponse<*>,
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun invokeFetcher(loader: WordListLoader, groupId: String, response: ApiResponse<*>) {
        (loader.getWordListLiveData() as MutableLiveData<Any?>).value = response.value
        loader.lastGroupId = groupId
    }

    private fun invokeParser(sentence: DictionarySentence, query: String, body: String) {
        try {
            val items = Gson().fromJson(body, DictionarySentence.ApiSentences::class.java)
            val pairList = items.elementList
            if (pairList.isEmpty()) {
                sentence.fail(ApiError.NO_RESULTS)
            } else {
                // A new search replaces earlier results: the list is cleared, and splitPositions
                // and mergedItems are both reset, unlike the append path, which keeps existing
                // items.
                val sentenceList = sentence.sentenceList.items
                sentenceList.clear()
                sentenceList.addAll(pairList)
                sentence.splitPositions.reset()
                sentence.mergedItems.reset()

                // 1 ページ 50 件としてページ数を求め、上限は 10 ページ
                val sentenceState = sentence.sentenceState
                // Example: totalHits 0 gives floor(0) + 1 = 1 page, 120 gives floor(2.4) + 1 = 3,
                // and 450 or more reaches the cap of 10.
                sentenceState.limit = Math
                    .min(
                        10.0, Math.floor(
                            items.totalHits / 50.0
                        ) + 1
                    )
                    .toInt()

                sentence.query = query
                sentence.job = null
                sentence.status.postValue(DictionaryTab.TabStatus.SUCCEEDED)
            }
        } catch (e: JsonSyntaxException) {
            sentence.fail(ApiError.JSON)
        } catch (e: Exception) {
            sentence.fail(ApiError.OTHER)
        }
    }
}
