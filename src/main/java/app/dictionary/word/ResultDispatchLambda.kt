/*
 * Kind 0 forwards an ApiError to a concordance request's fail. Any other kind returns the chosen
 * word to the parent fragment through onActivityResult and then logs the button press.
 */
package app.dictionary.word

import android.app.Activity
import android.content.Intent
import app.dictionary.ApiError
import jp.telnovik.smpapp.ejje.model.SearchWordListResponse
import jp.telnovik.smpapp.ejje.ui.WordListSearchFragment
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryConcordance
import speaker.AnalyticsLogger

/**
 * kind の値によって処理を切り替えるコールバック。
 * 0: 用例検索のエラーを通知する。それ以外: 選択された単語を親 Fragment へ返す。
 */
class ResultDispatchLambda(
    val target: Any,
    val kind: Int,
) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val owner = target as DictionaryConcordance.Request
                val error = arg as ApiError
                owner.fail(error)
            }
            else -> {
                val fragment = target as WordListSearchFragment
                val word = arg as SearchWordListResponse.Word
                // The word is stored under "returnWord", the key the parent has to read.
                val result = Intent().putExtra("returnWord", word)
                // Without a parent fragment nothing is delivered, but the press is still logged. A
                // null requestCode is sent as -1.
                fragment.parentFragment?.onActivityResult(
                    fragment.requestCode ?: -1,
                    Activity.RESULT_OK,
                    result,
                )
                AnalyticsLogger.logButtonPressed(fragment.activity, "dictionary.uwl.folder.list.search.word")
            }
        }
    }
}
