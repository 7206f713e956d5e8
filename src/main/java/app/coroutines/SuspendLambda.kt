/*
 * Base for lambda objects that run as intercepted continuations with a fixed arity. toString shows
 * the lambda itself when it was built without a completion.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class InterceptedLambda(
    final override val arity: Int, completion: Continuation<Any?>?
) : InterceptedContinuation(completion), FunctionBase<Any?> {

    final override fun toString(): String =
        if ((completion == null)) Reflection.renderLambdaToString(this) else super.toString()
}
