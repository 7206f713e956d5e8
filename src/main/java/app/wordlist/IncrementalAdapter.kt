/*
 * Adapts callbacks to RxJava by mode. accept forwards to an AddSuccessCallback for mode 0 and to a
 * RankingLoadCallback otherwise. apply parses a string Retrofit response with an ExplanationParser
 * into an Incremental.
 */
package app.wordlist

import app.ui.listeners.RankingLoadCallback
import jp.telnovik.smpapp.ejje.api.ExplanationParser
import jp.telnovik.smpapp.ejje.model.Incremental

class IncrementalAdapter(
    val delegate: Function1<*, *>,
    val mode: Int
) : io.reactivex.functions.Consumer<Any?>, io.reactivex.functions.Function<Any, Any> {

    override fun accept(p1: Any?) {
        when (mode) {
            0 -> (delegate as AddSuccessCallback).invoke(p1)
            else ->
                (delegate as RankingLoadCallback).invoke(p1)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(p1: Any): Any =
        (delegate as ExplanationParser).invoke(p1 as retrofit2.Response<String>) as Incremental


}
