/*
 * On the key-down of Enter only, clears the search bar's focus, searches the current text and
 * consumes the event; every other key event, including Enter's key-up, passes on.
 */
package app.ui.listeners

import android.view.KeyEvent
import android.view.View

import jp.telnovik.smpapp.ejje.ui.DictionaryFragment

class EnterKeyListener(val fragment: DictionaryFragment) : View.OnKeyListener {

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if ((event.action == KeyEvent.ACTION_DOWN)
            && (keyCode == KeyEvent.KEYCODE_ENTER)
        ) {
            fragment.searchBar.clearFocus()
            fragment.performSearch(fragment.getSearchText(), true)
            return true
        }
        return false
    }
}
