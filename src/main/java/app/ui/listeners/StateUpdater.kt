/*
 * Updates one of two fragments when a value arrives, chosen by type. Type 0 casts the fragment to
 * ConfigUserFragment and shows the login text from a LoginCheck. Any other type casts it to
 * FolderListFragment and refreshes its action bar, options menu, search field and list.
 */
package app.ui.listeners

import android.view.View
import jp.telnovik.smpapp.ejje.model.LoginCheck
import jp.telnovik.smpapp.ejje.ui.ConfigUserFragment
import jp.telnovik.smpapp.ejje.ui.FolderListFragment

class StateUpdater(private val fragment: BackNavigationFragment<*>, private val type: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when(type) {
            0 -> (fragment as ConfigUserFragment).let { f ->
                val checkResult = value as LoginCheck?
                if(checkResult != null) {
                    f.binding.countView.setText(checkResult.loginString())
                } else {
                    val key = ConfigUserFragment.ACCOUNT_INFO_KEY
                }
            }
            else -> (fragment as FolderListFragment).let { f ->
                val isDeleteFolder = value as Boolean? ?: false
                f.run {
                    updateActionBar()
                    activity?.invalidateOptionsMenu()
                    binding.searchInput.visibility = if (isDeleteFolder) View.GONE else hiddenVisibility
                    groupAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
