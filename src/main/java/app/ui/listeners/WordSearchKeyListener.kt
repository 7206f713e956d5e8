/*
 * Runs a word search from a FolderListFragment's search input when Enter is pressed. It hides the
 * keyboard and replaces the child container with a WordListSearchFragment carrying the typed text
 * and REQUEST 4. It then marks the child state as search hidden and edit shown.
 */
package app.ui.listeners

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.ui.FolderListFragment
import jp.telnovik.smpapp.ejje.ui.WordListSearchFragment
import util.KeyboardUtil

class WordSearchKeyListener(
    private val fragment: FolderListFragment
) : View.OnKeyListener {

    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only Enter's key-down is consumed. Key-up and all other keys return false, so the view
        // handles them normally.
        if (event.action != KeyEvent.ACTION_DOWN) return false
        if (keyCode != KeyEvent.KEYCODE_ENTER) return false

        KeyboardUtil.hideKeyboard(view.context, view)
        val binding = fragment.binding
        val queryWord = binding.searchInput.text.toString()
        val childFragmentState = fragment.childFragmentState
        // No back stack entry is added, so Back does not return to the previous child.
        with(fragment.childFragmentManager.beginTransaction()) {
            replace(
                R.id.childFragment, WordListSearchFragment().apply {
                    arguments = Bundle().apply {
                        putInt("REQUEST", 4)
                        putString("queryWord", queryWord)
                    }
                },
                "fragment"
            )
            commit()
        }
        // commit only schedules the transaction, so these flags change before the new fragment is
        // attached.
        childFragmentState.isSearchShown = false
        childFragmentState.isEditShown = true
        return true
    }
}
