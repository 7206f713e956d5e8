/*
 * Same wrapper for untyped values: each LiveData change goes to the function, and it equals any
 * FunctionAdapter observer whose delegate equals that function.
 */
package app.ui.listeners

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class HistoryObserver(val observer: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = observer

    override fun onChanged(value: Any?) {
        observer(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return observer == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return observer.hashCode()
    }
}
