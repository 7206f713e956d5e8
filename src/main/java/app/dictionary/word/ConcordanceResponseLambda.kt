/*
 * Chooses between two unrelated jobs by kind. Kind 0 decodes a concordance response with Gson and
 * writes the outcome into the request's concordance. Any other kind redraws a word list fragment
 * when the search mode changes. The target and argument are cast to the types that kind requires,
 * so a mismatched pair throws ClassCastException.
 */
package app.dictionary.word

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import jp.telnovik.smpapp.ejje.ui.DictionaryWordListFragment
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryConcordance
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.SearchController
import app.dictionary.ApiError
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryTab

/**
 * kind の値によって処理を切り替えるコールバック。
 * 0: 用例検索のレスポンス解析。それ以外: 検索モード変更時の再描画。
 */
class ConcordanceResponseLambda(
    val target: Any,
    val kind: Int,
) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> request(target as DictionaryConcordance.Request, arg as String)
            else -> invokeHelper(
                target as DictionaryWordListFragment,
                arg as SearchController.Mode?
            )
        }
    }

    /**
     * 検索モードが DIC_MEANING 以外になったときにリストを再描画する。
     */
    private fun invokeHelper(fragment: DictionaryWordListFragment, mode: SearchController.Mode?) {
        // A null mode or DIC_MEANING leaves the list as it is, and every other mode notifies a
        // full data change.
        if (mode != null && mode != SearchController.Mode.DIC_MEANING) {
            fragment.adapter.notifyDataSetChanged()
        }
    }

    private fun request(owner: DictionaryConcordance.Request, body: String) {
        val word = owner.word
        val concordance = owner.concordance
        try {
            val items = Gson().fromJson<Array<DictionaryConcordance.ApiConcordanceExamples>>(
                body,
                Array<DictionaryConcordance.ApiConcordanceExamples>::class.java,
            )
            // Only the first decoded element is read, and an empty array makes first() throw
            // NoSuchElementException, which the generic catch reports as OTHER.
            val paragraphs = items.first().concordanceElementList
            if (paragraphs.isEmpty()) {
                owner.fail(ApiError.NO_RESULTS)
            } else {
                val paragraphList = paragraphs
                    .map { item -> item.paragraph }
                // The result carries the request's word and query, false and null in its third and
                // fourth places, and one paragraph per element in response order.
                val result = DictionaryConcordance.ConcordanceResult(
                    word,
                    owner.query,
                    false,
                    null,
                    paragraphList,
                )
                // The concordance's lock is not taken here and its job is not compared with this
                // request. postValue delivers SUCCEEDED to observers on the main thread even when
                // this runs elsewhere.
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
