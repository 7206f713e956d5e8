/*
 * Holds a test page's load state in a LiveData for observers, together with the message that
 * belongs to that state and the activity-wide DiagnosticTestViewModel.
 */
package jp.telnovik.smpapp.ejje.ui

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import app.ui.listeners.BackNavigationFragment
import viewmodel.DiagnosticTestViewModel

/**
 * A test page's screen by its load state (also called DiagnosticTestWebFragment): the page's
 * script and the test's end set the state, with a message for Error; its close button
 * (ActionClickListener kind 0) leaves through finishWithResult.
 */
class LoadStateFragment : BackNavigationFragment<DiagnosticTestFragment.DiagnosticTestCallback>() {

    enum class State { Loaded, Awaiting, Finish, Error }

    val state = MutableLiveData<State>()
    var message: String? = null
    val testState: DiagnosticTestViewModel by activityViewModels()

    fun setState(state: State, message: String?) {
        // The message is stored before the state changes, so an observer woken by the new state
        // reads the matching message.
        this.message = message
        this.state.value = state
    }
}
