/*
 * Drives a chain of suspend lambdas without recursion: resumeWith runs the current step, and when
 * that step finishes instead of suspending, it moves on to the step's completion in the same loop.
 * The loop continues while completions are ContinuationBase, and the first completion of another
 * kind is resumed with the outcome, which ends the loop. ReleasedContinuation throws on any use,
 * and CoroutineDebugInfo only carries source positions.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Base of the app's hand-written suspend lambdas: runs invokeSuspend and hands the outcome up the
 * chain of completions.
 */
abstract class ContinuationBase(val completion: Continuation<Any?>?) : Continuation<Any?> {
    final override fun resumeWith(result: Result<Any?>) {
        var current = this
        var param = result
        while (true) {
            // Every step needs a completion; a null one throws NullPointerException here.
            val completion = current.completion!!
            val outcome: Result<Any?> = try {
                val value = current.invokeSuspend(param)
                // The step has suspended and will be resumed later, so the chain stops here
                // without releasing anything.
                if (value === COROUTINE_SUSPENDED) return
                Result.success(value)
            } catch (exception: Throwable) {
                Result.failure(exception)
            }
            current.releaseIntercepted()
            // Looping here instead of calling completion.resumeWith keeps the stack flat, however
            // long the chain is.
            if (completion is ContinuationBase) {
                current = completion
                param = outcome
            } else {
                completion.resumeWith(outcome)
                return
            }
        }
    }

    protected abstract fun invokeSuspend(result: Result<Any?>): Any?

    protected open fun releaseIntercepted() {
    }

    open fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    override fun toString(): String = "Continuation at ${javaClass.name}"
}

/**
 * Stands for a continuation whose interception has been released.
 */
internal object ReleasedContinuation : Continuation<Any?> {
    override val context: CoroutineContext
        get() = error("This continuation is already complete")

    override fun resumeWith(result: Result<Any?>) {
        error("This continuation is already complete")
    }
}

/**
 * Where a suspend lambda comes from: class, file, line numbers, method.
 */
@Target(AnnotationTarget.CLASS)
annotation class CoroutineDebugInfo(val c: String = "", val f: String = "", val l: IntArray = [], val m: String = "")
