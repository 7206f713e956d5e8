/*
 * Adapts a Kotlin function to RxJava's Consumer and Function. accept passes the value to a
 * RankingCallback in every mode. apply parses a string Retrofit response through an
 * ExplanationListMapper into an ApiResponse.
 */
package app.wordlist

import jp.telnovik.smpapp.ejje.api.ExplanationListMapper
import jp.telnovik.smpapp.ejje.model.ApiResponse

class ConsumerAdapter(
    val delegate: Function1<*, *>,
    val mode: Int
) : io.reactivex.functions.Consumer<Any?>, io.reactivex.functions.Function<Any, Any> {

    override fun accept(p1: Any?) {
        when (mode) {
            0 -> (delegate as RankingCallback).invoke(p1)
            else ->
                (delegate as RankingCallback).invoke(p1)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(p1: Any): Any =
        (delegate as ExplanationListMapper).invoke(p1 as retrofit2.Response<String>) as ApiResponse<*>


}
