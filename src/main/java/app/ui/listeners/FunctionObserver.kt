/*
 * Wraps a Kotlin function as a LiveData Observer; equality and hash code follow the wrapped
 * function through FunctionAdapter, so two wrappers of one function compare equal.
 */
package app.ui.listeners

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(val function: Function1<T, Unit>) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function1<T, Unit> = function

    override fun onChanged(value: T) {
        return function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
