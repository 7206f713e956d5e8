/*
 * Pairs an observable add state, starting IDLE, with the current request, which is null until set.
 */
package app.wordlist

import androidx.lifecycle.MutableLiveData

/**
 * The add-words request of the activity: its state, and the request waiting or running.
 */
class RegistrationState {
    val state = MutableLiveData(GroupWordLoader.State.IDLE)
    var request: BaseWordLoader? = null
}
