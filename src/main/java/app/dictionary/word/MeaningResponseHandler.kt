/*
 * Decodes a meaning response with Gson and builds a DictionaryWord named after the query from the
 * main meaning and the per-source meanings. It then either reports NO_RESULTS, or stores the query
 * and word on the DictionaryMeaning, clears its job and posts SUCCEEDED.
 */
package app.dictionary.word

import app.dictionary.ApiError
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import jp.telnovik.smpapp.ejje.model.DictionaryWord
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryMeaning
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryTab

/** 意味検索のレスポンス本文を解析して DictionaryMeaning へ反映するハンドラ */
class MeaningResponseHandler(
    val meaning: DictionaryMeaning,
    val query: String,
) : Function1<String, Unit> {

    override fun invoke(body: String) {
        val query = this.query
        try {
            val meaningJson = Gson().fromJson(body, DictionaryMeaning.Meanings::class.java)
            val mainMeaning = meaningJson.main
            val sourceMeanings = meaningJson.sources(query)
            val word = DictionaryWord(explanation = mainMeaning, dictionary = sourceMeanings)
            word.name = query
            // NO_RESULTS is chosen only when there is no main meaning and the source list is also
            // empty. Either one alone is enough for success; for example, an empty main meaning
            // with two source meanings still succeeds.
            if (!word.hasMainMean() && sourceMeanings.isEmpty()) {
                meaning.fail(ApiError.NO_RESULTS)
            } else {
                meaning.query = query
                meaning.word = word
                meaning.job = null
                meaning.status.postValue(DictionaryTab.TabStatus.SUCCEEDED)
            }
        } catch (e: JsonSyntaxException) {
            meaning.fail(ApiError.JSON)
        } catch (e: Exception) {
            meaning.fail(ApiError.OTHER)
        }
    }
}
