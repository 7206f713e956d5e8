/*
 * Base for lambda objects whose coroutine context is always empty, exposing their parameter count
 * as arity. toString renders the lambda itself when there is no completion, and otherwise uses the
 * base form.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class ArityLambda @JvmOverloads constructor(
    public override val arity: Int,
    completion: Continuation<Any?>? = null
) : RestrictedContinuation(completion), FunctionBase<Any?> {

    override fun toString(): String =
        if ((completion == null)) Reflection.renderLambdaToString(this) else super.toString()
}
