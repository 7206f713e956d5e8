/*
 * Forwards each LiveData value to an AccountsPageStateHandler, with equality and hash taken from
 * that handler, so observers compare by what they wrap.
 */
package accounts

import androidx.lifecycle.Observer

class AccountsPageObserver(private val handler: AccountsPageStateHandler) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        handler.invoke(value)
    }

    override fun equals(other: Any?) =
        when (other) {
            is AccountsPageObserver -> handler.equals(other.handler)
            else -> false
        }

    override fun hashCode() = handler.hashCode()
}
