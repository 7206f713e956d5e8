/*
 * Adapts a delegate to RxJava. accept forwards the value to a GroupsCallback, and apply runs the
 * delegate as a function and casts its result to ApiResponse.
 */
package app.wordlist

import jp.telnovik.smpapp.ejje.model.ApiResponse

class CallbackAdapter(val delegate: Any) : io.reactivex.functions.Consumer<Any?>,
    io.reactivex.functions.Function<Any, Any> {

    override fun accept(p1: Any?) {
        (delegate as GroupsCallback).invoke(p1)
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(p1: Any): Any =
        (delegate as (Any) -> Any).invoke(p1) as ApiResponse<*>
}
