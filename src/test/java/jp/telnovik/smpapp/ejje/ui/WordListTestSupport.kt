/*
 * Helpers for the word list tests. WordListServer calls the app's own API client with the
 * signed-in user's credentials and blocks on each answer, so tests can set up and check folders
 * and words on the server directly. The MainActivity and fragment extensions walk from the bottom
 * navigation to the word list tab, its folder list and the folder shown in its slot, each waiting
 * until that fragment is ready. row lays a RecyclerView out so its rows can be clicked.
 */
package jp.telnovik.smpapp.ejje.ui

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import credentials.ApiCredentials
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.api.AddFolderMapper
import jp.telnovik.smpapp.ejje.api.AddWordResultMapper
import jp.telnovik.smpapp.ejje.api.ApiClientFactory
import jp.telnovik.smpapp.ejje.api.ApiResponseParser
import jp.telnovik.smpapp.ejje.api.WordListMapper
import jp.telnovik.smpapp.ejje.model.Groups
import jp.telnovik.smpapp.ejje.model.WordListResponse
import org.robolectric.RuntimeEnvironment
import viewmodel.DiagnosticTestViewModel

/** Lays a list out so that its rows exist, then gives the row at that position. */
fun RecyclerView.row(position: Int): RecyclerView.ViewHolder {
    // Measuring 1080 pixels wide and at most 20000 tall lays out every row that fits in that
    // height; a position beyond it has no holder, and the !! then throws.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
    layout(0, 0, 1080, measuredHeight)
    return findViewHolderForAdapterPosition(position)!!
}

/** The stand-in's folders of the signed-in user (API calls made the way the app makes them). */
object WordListServer {
    /**
     * Both are getters, so every call builds a new client and reads the credentials again, picking
     * up whoever signed in last.
     */
    private val api get() = ApiClientFactory(RuntimeEnvironment.getApplication()).getApi()
    private val auth get() = ApiCredentials()

    fun groups(): List<Groups.Group> =
        api.showFolderList(auth.pid, auth.ppw).map { ApiResponseParser(it, Groups::class.java).response }.blockingFirst().value.groups

    /**
     * Throws NoSuchElementException when no folder has the name; with duplicate names the first
     * match wins.
     */
    fun groupId(name: String) = groups().first { it.groupName == name }.groupIdStr

    fun words(folder: String): List<WordListResponse.Word> =
        api.showWordList(auth.pid, auth.ppw, groupId(folder), "date", "asc").map(WordListMapper()).blockingFirst().value.wordList

    fun addFolder(name: String) {
        api.addFolder(auth.pid, auth.ppw, name).map(AddFolderMapper()).blockingFirst()
    }

    fun addWords(folder: String, vararg words: String) = words.forEach {
        // One call per word, each one waited for, so the words are added in argument order.
        api.addWordList(auth.pid, auth.ppw, listOf(it), groupId(folder), false).map(AddWordResultMapper()).blockingFirst()
    }
}


/**
 * Waits until the DiagnosticTestViewModel has a status, so the login check has answered before a
 * tab is opened.
 */
fun MainActivity.loginChecked() = waitUntil {
    ViewModelProvider(this)[DiagnosticTestViewModel::class.java].status.value != null
}

/** Selects the word list tab and gives its fragment. */
fun MainActivity.openWordList(): WordListFragment {
    loginChecked()
    findViewById<BottomNavigationView>(R.id.navigation)!!.selectedItemId = R.id.navigation_wordlist
    // Waits for isResumed and not just presence, so the tab's view and child fragments exist.
    waitUntil { supportFragmentManager.findFragmentByTag("wordlist")?.isResumed == true }
    return supportFragmentManager.findFragmentByTag("wordlist") as WordListFragment
}

fun WordListFragment.folderList(): FolderListFragment {
    waitUntil { childFragmentManager.findFragmentByTag("folderList")?.isResumed == true }
    return childFragmentManager.findFragmentByTag("folderList") as FolderListFragment
}

/** The folder shown in the folder list's slot. */
fun FolderListFragment.openFolder(): GroupWordListFragment {
    // Ready once the adapter holds a word list, which may be empty.
    waitUntil { (childFragmentManager.findFragmentByTag("fragment") as? GroupWordListFragment)?.adapter?.words != null }
    return childFragmentManager.findFragmentByTag("fragment") as GroupWordListFragment
}

fun GroupWordListFragment.lemmas() = adapter!!.words!!.map { it.lemma }
