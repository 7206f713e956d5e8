/*
 * Robolectric tests of the word editor opened from a word row in a folder. Before each test,
 * WordListServer signs in a new account, adds a second folder named verbs and puts book in the
 * first folder. edit opens the app, goes to the first folder, taps the row's edit view and waits
 * until the editor holds the word. Each test then changes one thing in the editor, waits until
 * WordListServer reports the change and checks the screen.
 */
package jp.telnovik.smpapp.ejje.ui

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.adapter.WordViewHolder
import app.binding.AbstractElementBinding
import app.binding.AbstractSentenceBinding
import app.binding.WordListItemBinding
import config.StandInRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RobolectricTestRunner

/**
 * The word editor of a folder's word: description, example sentence, folder and delete.
 */
@RunWith(RobolectricTestRunner::class)
class WordEditTest {
    @get:Rule
    val standIn = StandInRule()

    @Before
    fun signIn() {
        // nanoTime makes every test's account new, so folders and words from earlier tests never
        // show up.
        standIn.signIn("edit-${System.nanoTime()}@example.com")
        WordListServer.addFolder("verbs")
        WordListServer.addWords("単語帳", "book")
    }

    /** Opens the editor of the folder's first word. */
    private fun edit(test: (MainActivity, GroupWordListFragment, WordEditFragment) -> Unit) {
        val activity = startMain().get()
        val words = activity.openWordList().folderList().openFolder()
        ((words.binding.list.row(1) as WordViewHolder<*>).binding as WordListItemBinding).editView.performClick()
        waitUntil { words.editFragment?.word != null }
        // Both the folder screen and the editor over it must cover what lies beneath, so taps
        // reach only the editor.
        assertTrue(words.covers() && words.editFragment!!.covers())
        test(activity, words, words.editFragment!!)
    }

    @Test
    fun theDescriptionIsChosenAndSaved() = edit { activity, _, editor ->
        editor.binding.descriptionView.performClick()
        // Waits for the chooser's two elements; tapping the second one saves its text as the
        // word's description on the server.
        waitUntil { editor.descriptionFragment?.adapter?.elements?.size == 2 }
        val chooser = editor.descriptionFragment!!
        ((chooser.binding.listView.row(1) as WordViewHolder<*>).binding as AbstractElementBinding).selectableTextView.performClick()
        waitUntil { WordListServer.words("単語帳")[0].description == "予約する" }
        // Back closes the chooser, and the editor then shows the saved description.
        activity.onBackPressed()
        waitUntil { !chooser.isAdded }
        assertEquals("予約する", editor.binding.descriptionView.text.toString())
    }

    @Test
    fun anExampleSentenceIsChosenAndSaved() = edit { activity, _, editor ->
        editor.binding.sentenceLayout.performClick()
        waitUntil { editor.exampleFragment?.adapter?.sentences?.isNotEmpty() == true }
        val chooser = editor.exampleFragment!!
        // The first sentence is kept before the tap so its second sentence can be compared with
        // what the server saved.
        val sentence = chooser.adapter!!.sentences[0]
        (((chooser.requireView() as RecyclerView).row(0) as WordViewHolder<*>).binding as AbstractSentenceBinding).selectedCheckBox.performClick()
        waitUntil { WordListServer.words("単語帳")[0].reibun?.secondSentence == sentence.secondSentence }
        activity.onBackPressed()
        waitUntil { !chooser.isAdded }
        assertEquals(sentence.secondSentence, editor.binding.secondSentenceView.text.toString())
    }

    @Test
    fun theWordMovesToAnotherFolder() = edit { activity, words, editor ->
        editor.binding.groupNameView.performClick()
        // The two groups are the two folders, and row 1 is verbs, the one added after the first.
        waitUntil { editor.groupFragment?.adapter?.groups?.size == 2 }
        (editor.groupFragment!!.requireView() as RecyclerView).row(1).itemView.performClick()
        waitUntil { WordListServer.words("verbs").map { it.lemma } == listOf("book") }
        activity.onBackPressed()
        // Back closes the editor itself. The word list then shows verbs, which now holds the moved
        // word, and the first folder is left empty.
        waitUntil { !editor.isAdded }
        // The toolbar names the folder now shown.
        assertEquals("verbs", activity.title)
        assertEquals(WordListServer.groupId("verbs"), words.groupIdStr)
        waitUntil { words.lemmas() == listOf("book") }
        assertEquals(emptyList<String>(), WordListServer.words("単語帳").map { it.lemma })
    }

    @Test
    fun theWordIsDeletedOnceConfirmed() = edit { _, words, editor ->
        editor.binding.deleteCardView.performClick()
        // Delete asks first through deleteMessageDialog in the editor's child fragment manager,
        // and its positive button confirms.
        waitUntil { (editor.childFragmentManager.findFragmentByTag("deleteMessageDialog") as DialogFragment?)?.dialog?.isShowing == true }
        val dialog = (editor.childFragmentManager.findFragmentByTag("deleteMessageDialog") as DialogFragment).dialog as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { !editor.isAdded && words.adapter!!.words!!.isEmpty() }
        assertFalse(WordListServer.words("単語帳").any { it.lemma == "book" })
        // The folder list counts the word no more.
        val folders = words.parentFragment as FolderListFragment
        // The parent folder list refreshes its counts, so the first folder counts zero words.
        waitUntil { folders.groupAdapter.groups!!.groups.single { it.groupName == "単語帳" }.wordCountGroup == 0 }
    }
}
