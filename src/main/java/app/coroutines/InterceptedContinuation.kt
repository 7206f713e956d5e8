/*
 * Base continuation that keeps a coroutine context and caches the interceptor's wrapped version of
 * itself. intercepted asks the context's ContinuationInterceptor once and reuses the answer.
 * releaseIntercepted hands that wrapper back to the interceptor and marks the slot with
 * ReleasedContinuation.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class InterceptedContinuation : ContinuationBase {
    /**
     * Null only when built from a null completion without an explicit context; reading context
     * then throws through the !!.
     */
    private val _context: CoroutineContext?

    constructor(completion: Continuation<Any?>?) : super(completion) {
        this._context = completion?.context
    }

    constructor(completion: Continuation<Any?>?, context: CoroutineContext?) : super(completion) {
        this._context = context
    }

    override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    fun intercepted(): Continuation<Any?> {
        var intercepted: Continuation<Any?>? = this.intercepted
        if (intercepted == null) {
            val interceptor = context[ContinuationInterceptor]
            intercepted = if ((interceptor != null)) {
                interceptor.interceptContinuation(this)
            } else {
                // With no interceptor the continuation stands for itself, and releaseIntercepted
                // then skips the release call.
                this
            }
            this.intercepted = intercepted
        }
        return intercepted
    }

    override fun releaseIntercepted() {
        val intercepted: Continuation<*>? = this.intercepted
        if ((intercepted != null) && (intercepted !== this)) {
            val interceptor = context[ContinuationInterceptor]
            (interceptor)!!.releaseInterceptedContinuation(intercepted)
        }
        // This is stored even when nothing was released. A later intercepted call then returns
        // ReleasedContinuation instead of asking the interceptor again.
        this.intercepted = ReleasedContinuation
    }
}
