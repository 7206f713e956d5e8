/*
 * Starts at IDLE, so a new observer sees no pending request; DICTIONARY to CONFIG name the tabs
 * that can be asked for.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Asks the main screen to select a bottom tab; IDLE once the request has been carried out.
 */
class TabNavigator : ViewModel() {
    enum class TabKind { IDLE, DICTIONARY, HISTORY, WORDLIST, DIAGNOSTIC_TEST, CONFIG }

    val selectedTab = MutableLiveData(TabKind.IDLE)
}
