/*
 * Parses a concordance response through the request and, only while that request is still the
 * concordance's current job, stores result and query, clears the job and posts SUCCEEDED. A
 * JsonSyntaxException is reported through the request's fail as JSON, and any other exception as
 * OTHER.
 */
package app.dictionary.word

import app.dictionary.ApiError
import com.google.gson.JsonSyntaxException
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryConcordance
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryTab

/**
 * 用例検索のレスポンス本文を解析し、結果を DictionaryConcordance へ反映するハンドラ。
 */
class ConcordanceParseHandler(
    val owner: DictionaryConcordance.Request,
) : Function1<String, Unit> {

    override fun invoke(body: String) {
        val word = owner.word
        val concordance = owner.concordance
        try {
            val result = owner.parse(body)
            // Holding the concordance's lock makes the staleness check and the four writes a
            // single step for any thread that locks the same object.
            synchronized(concordance) {
                // The answer to a request that a newer one has replaced is dropped.
                if (concordance.job !== owner) return
                concordance.result = result
                concordance.query = owner.query
                concordance.job = null
                concordance.status.postValue(DictionaryTab.TabStatus.SUCCEEDED)
            }
        } catch (e: JsonSyntaxException) {
            owner.fail(ApiError.JSON)
        } catch (e: Exception) {
            owner.fail(ApiError.OTHER)
        }
    }
}
