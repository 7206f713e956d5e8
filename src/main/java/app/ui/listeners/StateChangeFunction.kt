/*
 * Adapter from a bare state to setState, always with a null message.
 */
package app.ui.listeners

import jp.telnovik.smpapp.ejje.ui.LoadStateFragment

/**
 * Sets the given load state, without a message, on the fragment.
 */
class StateChangeFunction(private val fragment: LoadStateFragment) : (LoadStateFragment.State) -> Unit {
    override fun invoke(state: LoadStateFragment.State) {
        fragment.setState(state, null)
    }
}
