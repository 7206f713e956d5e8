/*
 * Base for continuations limited to an empty coroutine context. Construction throws
 * IllegalArgumentException if the completion carries any other context, and context always reports
 * EmptyCoroutineContext.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class RestrictedContinuation(completion: Continuation<Any?>?) : ContinuationBase(completion) {
    init {
        val context = if (completion != null) completion.context else null
        require(!((context != null) && (context != EmptyCoroutineContext))) { "Coroutines with restricted suspension must have EmptyCoroutineContext" }
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
