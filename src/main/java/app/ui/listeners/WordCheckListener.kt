/*
 * Keeps the folder view model's selected word set in step with a row's checkbox: checking adds the
 * word only when absent, unchecking removes it only when present, so repeated events keep a single
 * entry.
 */
package app.ui.listeners

import android.widget.CompoundButton

import jp.telnovik.smpapp.ejje.ui.FolderListFragment

class WordCheckListener(val fragment: FolderListFragment, val word: String) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        fragment.editModeState.apply {
            val words = this@WordCheckListener.fragment.folderViewModel.words
            if (isChecked) {
                if (!words.wordSet.contains(word)) {
                    words.wordSet.add(word)
                }
            }
            else if (words.wordSet.contains(word)) {
                words.wordSet.remove(word)
            }
        }
    }
}
