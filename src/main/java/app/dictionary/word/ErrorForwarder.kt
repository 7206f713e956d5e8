/*
 * Passes each error it receives straight to the request's fail, unchanged.
 */
package app.dictionary.word

import app.dictionary.ApiError
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryConcordance

/**
 * 受け取ったエラーを Request#fail に転送するハンドラ。
 */
class ErrorForwarder(
    val owner: DictionaryConcordance.Request,
) : Function1<ApiError, Unit> {

    override fun invoke(error: ApiError) {
        owner.fail(error)
    }
}
