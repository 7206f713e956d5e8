/*
 * Robolectric tests of adding words to a word-list folder from MainActivity, with results read
 * from what WordListServer holds. A searched word starts from the addWordList button and a
 * test-page list from addLemmaRawList. Either way the folder is picked in SelectGroupDialog
 * through chooseFolder, and the outcome is read from toasts, from AlertDialogFragment's message
 * argument, or from the server's lemmas. Some tests skip the UI: they install a request on the
 * loader of the activity's WordListViewModel and hand GroupsCallback or AddWordCallback an
 * ApiResponse directly. Every test but the guest one signs in first through signedIn.
 */
package app.wordlist

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.adapter.WordViewHolder
import app.binding.GroupItemBindingBase
import config.ApiConfig
import config.StandInRule
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.model.ApiResponse
import jp.telnovik.smpapp.ejje.model.Groups
import jp.telnovik.smpapp.ejje.ui.MainActivity
import jp.telnovik.smpapp.ejje.ui.WordListServer
import jp.telnovik.smpapp.ejje.ui.dialog.SelectGroupDialog
import jp.telnovik.smpapp.ejje.ui.loginChecked
import jp.telnovik.smpapp.ejje.ui.row
import jp.telnovik.smpapp.ejje.ui.startMain
import jp.telnovik.smpapp.ejje.ui.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import retrofit2.Response
import java.net.ServerSocket

/**
 * The add flow: a searched word (the dictionary's add button) and the test page's lemma list go to
 * a folder chosen in SelectGroupDialog.
 */
@RunWith(RobolectricTestRunner::class)
class WordAddFlowTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * ViewModelProvider returns the same WordListViewModel for the same activity, so each read
     * gives the loader the add flow itself uses.
     */
    private val MainActivity.loader get() = ViewModelProvider(this)[WordListViewModel::class.java].loader

    /**
     * The nullable cast gives null instead of throwing when no fragment has that tag.
     */
    private fun MainActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun lemmas(folder: String) = WordListServer.words(folder).map { it.lemma }.sorted()

    /** Picks the folder of that name in the folder dialog the add flow opened. */
    private fun MainActivity.chooseFolder(name: String) {
        // The dialog fills its folder list after it appears. A row can be looked up by name only
        // once that list is non-empty.
        waitUntil { (dialog("SelectGroupDialog") as SelectGroupDialog?)?.adapter?.groups?.isNotEmpty() == true }
        val dialog = dialog("SelectGroupDialog") as SelectGroupDialog
        // indexOfFirst gives -1 when no folder has that name, so the name must be one the dialog
        // lists.
        val row = dialog.requireView().findViewById<RecyclerView>(R.id.list)!!.row(dialog.adapter.groups.indexOfFirst { it.groupName == name })
        ((row as WordViewHolder<*>).binding as GroupItemBindingBase).titleText.performClick()
    }

    private fun MainActivity.addSearchedWord(word: String) {
        // The text is set before the click so that the add button finds the word in editSearch.
        findViewById<EditText>(R.id.editSearch)!!.setText(word)
        findViewById<View>(R.id.addWordList)!!.performClick()
    }

    /**
     * Signing in before startMain lets the activity start with a session. loginChecked then runs
     * before the test gets the activity.
     */
    private fun signedIn(email: String, test: (MainActivity) -> Unit) {
        standIn.signIn(email)
        val activity = startMain().get()
        activity.loginChecked()
        test(activity)
    }

    @Test
    fun aSearchedWordGoesToTheChosenFolder() = signedIn("wl-add-search@example.com") { activity ->
        activity.addSearchedWord("run")
        activity.chooseFolder("単語帳")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // lemmas sorts, so the comparison does not depend on the order the server keeps.
        assertEquals(listOf("run"), lemmas("単語帳"))
        // Refused (already in that folder): the toast gives the server's message.
        activity.addSearchedWord("run")
        activity.chooseFolder("単語帳")
        waitUntil { ShadowToast.getTextOfLatestToast() == "run はこのフォルダにあります。" }
    }

    @Test
    fun anAddThatCannotBeSentShowsTheFailure() = signedIn("wl-add-offline@example.com") { activity ->
        activity.addSearchedWord("run")
        waitUntil { (activity.dialog("SelectGroupDialog") as SelectGroupDialog?)?.adapter?.groups?.isNotEmpty() == true }
        // The connection is lost once the folders have come.
        ApiConfig.localPort = ServerSocket(0).use { it.localPort }
        activity.chooseFolder("単語帳")
        waitUntil { activity.dialog("AlertDialogFragment") != null }
        // The failure comes as an AlertDialogFragment whose message argument is the
        // wordlist_vt_add_dialog_failure string.
        assertEquals(activity.getString(R.string.wordlist_vt_add_dialog_failure), activity.dialog("AlertDialogFragment")!!.requireArguments().getString("message"))
    }

    @Test
    fun theDefaultFolderTakesTheWordWithoutAsking() = signedIn("wl-add-default@example.com") { activity ->
        val request = WordAddRequest(activity.loader.state, ViewModelProvider(activity)[WordListViewModel::class.java], "walk")
        activity.loader.request = request
        val folder = WordListServer.groups()[0]
        // The Groups answer carries the first server folder's id, the flag true and a list holding
        // only that folder. With it the word goes straight to 単語帳 and no SelectGroupDialog is
        // shown.
        GroupsCallback(request, activity).invoke(ApiResponse(Response.success(""), Groups(folder.groupIdStr, true, arrayListOf(folder)), 1))
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertNull(activity.dialog("SelectGroupDialog"))
        assertEquals(listOf("walk"), lemmas("単語帳"))
    }

    @Test
    fun theTestPagesLemmasAreAllAdded() = signedIn("wl-add-test-page@example.com") { activity ->
        activity.addLemmaRawList("a=run&b=ran")
        activity.chooseFolder("単語帳")
        waitUntil { activity.dialog("AlertDialogFragment") != null }
        assertEquals(listOf("ran", "run"), lemmas("単語帳"))
        // A refusal that gives no message of its own shows the failure.
        activity.dialog("AlertDialogFragment")!!.dismiss()
        // Running the pending transactions finishes the dismiss, so the next wait can be met only
        // by a new AlertDialogFragment.
        activity.supportFragmentManager.executePendingTransactions()
        // The callback is tied to the same loader's request and gets a null body, so it has no
        // server message to show.
        AddWordCallback(activity.loader.request as GroupWordLoader, activity, "").invoke(ApiResponse(Response.success(""), null, 2))
        waitUntil { activity.dialog("AlertDialogFragment") != null }
        assertEquals(activity.getString(R.string.wordlist_vt_add_dialog_failure), activity.dialog("AlertDialogFragment")!!.requireArguments().getString("message"))
    }

    @Test
    fun aWordInAnotherFolderIsAddedOnceConfirmed() = signedIn("wl-add-confirm@example.com") { activity ->
        WordListServer.addFolder("verbs")
        // Because run is already in 単語帳, choosing verbs brings up confirmWordRegistration instead
        // of adding at once.
        WordListServer.addWords("単語帳", "run")
        activity.addSearchedWord("run")
        activity.chooseFolder("verbs")
        waitUntil { activity.dialog("confirmWordRegistration")?.dialog?.isShowing == true }
        // Nothing reaches verbs until the question is answered.
        assertEquals(listOf<String>(), lemmas("verbs"))
        (activity.dialog("confirmWordRegistration")!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.dialog("AlertDialogFragment") != null }
        assertEquals(listOf("run"), lemmas("verbs"))
    }

    @Test
    fun aGuestIsAskedToSignInAndNothingIsSent() {
        val activity = startMain().get()
        activity.loginChecked()
        // Even for a guest, a request is set on the loader; the !! below relies on that.
        activity.addLemmaRawList("a=run")
        waitUntil { activity.dialog("GuestAlertDialogFragment") != null }
        // The request waits for the sign-in: not even the folder list was asked for.
        assertEquals(GroupWordLoader.State.IDLE, activity.loader.state.value)
        assertNull(activity.loader.request!!.groupsLiveData.value)
    }

    @Test
    fun aRequestMadeWhileOneRunsIsDropped() = signedIn("wl-add-busy@example.com") { activity ->
        val running = GroupWordLoader(activity.loader.state, ViewModelProvider(activity)[WordListViewModel::class.java], listOf("walk"))
        activity.loader.request = running
        activity.loader.state.value = GroupWordLoader.State.RUNNING
        activity.addLemmaRawList("a=run")
        assertSame(running, activity.loader.request)
    }
}
