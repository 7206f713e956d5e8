/*
 * Runs MainActivity under Robolectric to check the word list tab for a guest and for signed-in
 * users whose folders and words live on WordListServer. Tests sign in through the StandInRule
 * field before starting, seed folders and words on the server, then act through menu items,
 * dialogs, spinners and rows, waiting with waitUntil for the lists to catch up. The tab opens a
 * folder on its own, so folder-level tests first go back with backToFolders. Results are checked
 * in the UI and, for renames and deletions, on the server too.
 */
package jp.telnovik.smpapp.ejje.ui

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import app.adapter.WordViewHolder
import app.binding.WordListItemBinding
import config.StandInRule
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.ui.dialog.AddDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The word list tab: the guest prompt, folders, the words of a folder and the search.
 */
@RunWith(RobolectricTestRunner::class)
class WordListTabTest {
    @get:Rule
    val standIn = StandInRule()

    /** Answers the AddDialog shown under that tag with the text. */
    private fun FolderListFragment.answer(tag: String, text: String) {
        // The dialog is looked up once its view exists; the cast fails if another fragment holds
        // the tag.
        waitUntil { childFragmentManager.findFragmentByTag(tag)?.view != null }
        val dialog = childFragmentManager.findFragmentByTag(tag) as AddDialog
        dialog.requireView().findViewById<EditText>(R.id.name)!!.setText(text)
        dialog.requireView().findViewById<View>(R.id.ok)!!.performClick()
    }

    /**
     * Null until the adapter has groups, so a comparison with a list keeps failing until loading
     * ends.
     */
    private fun FolderListFragment.names() = groupAdapter.groups?.groups?.map { it.groupName }

    /** Closes the folder the tab opened first, back to the folder list. */
    private fun MainActivity.backToFolders(folders: FolderListFragment) {
        folders.openFolder()
        // The back press pops the open folder, after which the fragment tag no longer resolves.
        onBackPressed()
        waitUntil { folders.childFragmentManager.findFragmentByTag("fragment") == null }
    }

    @Test
    fun aGuestSeesTheRegisterPrompt() {
        val activity = startMain().get()
        val tab = activity.openWordList()
        // A guest gets a child fragment under the guest tag, whose submit button must be shown.
        waitUntil { tab.childFragmentManager.findFragmentByTag("guest")?.view != null }
        val prompt = tab.childFragmentManager.findFragmentByTag("guest")!!.requireView()
        assertTrue(prompt.findViewById<View>(R.id.submit)!!.isShown)
    }

    @Test
    fun foldersAreAddedRenamedAndDeleted() {
        standIn.signIn("wl-tab-folders@example.com")
        val activity = startMain().get()
        val folders = activity.openWordList().folderList()
        activity.backToFolders(folders)
        shadowOf(activity).clickMenuItem(R.id.menuAdd)
        folders.answer("addFolder", "verbs")
        // The default folder 単語帳 stays first and the new one follows it.
        waitUntil { folders.names() == listOf("単語帳", "verbs") }

        shadowOf(activity).clickMenuItem(R.id.menuEdit)
        waitUntil { folders.editModeState.isEditing() }
        // In edit mode tapping a row opens the rename dialog instead of the folder.
        folders.binding.recyclerView.row(1).itemView.performClick()
        folders.answer("renameFolder", "Verbs")
        waitUntil { folders.names() == listOf("単語帳", "Verbs") }
        // The rename also reaches the server's second group.
        assertEquals("Verbs", WordListServer.groups()[1].groupName)

        (folders.binding.recyclerView.row(1) as FolderListFragment.GroupViewHolder).checkBox.isChecked = true
        shadowOf(activity).clickMenuItem(R.id.menuDeleteDone)
        waitUntil { folders.names() == listOf("単語帳") }
        assertFalse(folders.editModeState.isEditing())
    }

    @Test
    fun aFoldersWordsAreSortedDeletedAndKeepTheirSort() {
        standIn.signIn("wl-tab-words@example.com")
        // Added in the order walk, run, book, so by date the newest is book.
        WordListServer.addWords("単語帳", "walk", "run", "book")
        val controller = startMain()
        val words = controller.get().openWordList().folderList().openFolder()
        // By date: newest first, then oldest first; by word: A to Z, then Z to A.
        for ((position, order) in listOf(0 to "book run walk", 1 to "walk run book", 2 to "book run walk", 3 to "walk run book")) {
            words.binding.sortSpinner.setSelection(position)
            waitUntil { words.lemmas().joinToString(" ") == order }
        }
        // Selecting 2 after 3 leaves A to Z as the sort the recreate must keep.
        words.binding.sortSpinner.setSelection(2)
        waitUntil { words.lemmas() == listOf("book", "run", "walk") }

        // recreate() rebuilds the activity; the tab is found again by its wordlist tag.
        val activity = controller.recreate().get()
        val tab = activity.supportFragmentManager.findFragmentByTag("wordlist") as WordListFragment
        val restored = tab.folderList().openFolder()
        assertEquals(2, restored.binding.sortSpinner.selectedItemPosition)
        waitUntil { restored.lemmas() == listOf("book", "run", "walk") }

        // A folder opened again takes the sort from sortTag/sortAsc.
        val folders = tab.folderList()
        activity.backToFolders(folders)
        // Row 0 of the folder list is the default folder, opened again here.
        folders.binding.recyclerView.row(0).itemView.performClick()
        val reopened = folders.openFolder()
        assertEquals(2, reopened.binding.sortSpinner.selectedItemPosition)
        waitUntil { reopened.lemmas() == listOf("book", "run", "walk") }

        // A row's speaker plays its word.
        ((reopened.binding.list.row(1) as WordViewHolder<*>).binding as WordListItemBinding).audioView.performClick()
        assertEquals("book", reopened.dictionaryViewModel.searchController.playingWord?.lemma)

        shadowOf(activity).clickMenuItem(R.id.menuDelete)
        // menuDelete switches the word rows to showing checkboxes.
        waitUntil { reopened.adapter!!.showCheckboxes }
        fun check(row: Int, checked: Boolean) {
            reopened.binding.list.row(row).itemView.findViewById<android.widget.CheckBox>(R.id.chkDelete)!!.isChecked = checked
        }
        check(1, true)
        // Sorting again moves the rows to other holders; the check stays with its word, and one
        // uncheck takes it back.
        reopened.binding.sortSpinner.setSelection(3)
        waitUntil { reopened.lemmas() == listOf("walk", "run", "book") }
        // After Z to A, book sits in row 3 and run in row 2: unchecking row 3 clears book and
        // checking row 2 marks run, so only run is deleted.
        check(3, false)
        check(2, true)
        shadowOf(activity).clickMenuItem(R.id.menuDeleteDone)
        waitUntil { reopened.lemmas() == listOf("walk", "book") }
        // The server keeps walk and book in the same order.
        assertEquals(listOf("walk", "book"), WordListServer.words("単語帳").map { it.lemma })
    }

    @Test
    fun aSearchedWordOpensInItsFolder() {
        standIn.signIn("wl-tab-search@example.com")
        WordListServer.addFolder("verbs")
        WordListServer.addWords("verbs", "walk", "run")
        val activity = startMain().get()
        val folders = activity.openWordList().folderList()
        activity.backToFolders(folders)
        folders.binding.searchInput.setText("ru")
        // An Enter key-down on the search field starts the search.
        folders.binding.searchInput.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        waitUntil { (folders.childFragmentManager.findFragmentByTag("fragment") as? WordListSearchFragment)?.adapter?.words?.isNotEmpty() == true }
        val search = folders.childFragmentManager.findFragmentByTag("fragment") as WordListSearchFragment
        // ru matches only run, not walk.
        assertEquals(listOf("run"), search.adapter!!.words.map { it.lemma })
        // Row 1 holds run, the only result.
        search.binding.recyclerView.row(1).itemView.performClick()
        val words = folders.openFolder()
        // The opened folder is verbs, and run, added after walk, comes first.
        assertEquals(WordListServer.groupId("verbs"), words.groupIdStr)
        waitUntil { words.lemmas() == listOf("run", "walk") }
    }
}
