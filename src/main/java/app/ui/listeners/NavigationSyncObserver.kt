/*
 * Mirrors a requested TabKind onto the activity's bottom navigation bar. Each tab kind maps to one
 * menu item id. After selecting that item, the observer posts IDLE to tabViewModel's selectedTab
 * so the request counts as handled.
 */
package app.ui.listeners

import androidx.lifecycle.Observer
import viewmodel.TabNavigator
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.ui.MainActivity

class NavigationSyncObserver(
    private val activity: MainActivity
) : Observer<TabNavigator.TabKind?> {

    override fun onChanged(t: TabNavigator.TabKind?) {
        val viewId: Int? = when (t) {
            TabNavigator.TabKind.DICTIONARY -> R.id.navigation_dictionary
            TabNavigator.TabKind.HISTORY -> R.id.navigation_history
            TabNavigator.TabKind.WORDLIST -> R.id.navigation_wordlist
            TabNavigator.TabKind.DIAGNOSTIC_TEST -> R.id.navigation_vocabtest
            TabNavigator.TabKind.CONFIG -> R.id.navigation_config
            // IDLE is the reset value this observer posts itself, so it returns at once. Null
            // leaves viewId null and also does nothing.
            TabNavigator.TabKind.IDLE -> return
            null -> null
        }
        if (viewId != null) {
            activity.binding.bottomNavigation.setSelectedItemId(viewId)
            with(activity.tabViewModel) {
                selectedTab.postValue(TabNavigator.TabKind.IDLE)
            }
        }
    }
}
