/*
 * Robolectric tests of the older shell's dictionary screen: search, section switching and back,
 * the top search suggestions, the history list and adding a word. Searches are sent as
 * ACTION_SEARCH intents through the controller. Robolectric's WebView loads nothing, so the tests
 * read the URL it was asked to load and push back-list entries by hand. url builds the expected
 * content address with an optional section path, and shown lists the visible fragments in the main
 * content area.
 */
package jp.telnovik.smpapp.ejje.activity

import android.app.SearchManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import com.google.android.material.tabs.TabLayout
import config.StandInRule
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.fragment.ejje.EjjeViewFragment
import jp.telnovik.smpapp.ejje.fragment.historylist.HistoryListViewFragment
import jp.telnovik.smpapp.ejje.fragment.login.LoginAlertDialogFragment
import jp.telnovik.smpapp.ejje.model.SearchSuggestion
import jp.telnovik.smpapp.ejje.ui.waitUntil
import jp.telnovik.smpapp.ejje.viewer.api.LoginSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The older shell's dictionary: search, sections, suggestions, history and add-word, from its start. */
@RunWith(RobolectricTestRunner::class)
class OldDictionaryTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * lateinit because one test starts the activity twice and replaces the controller.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private val ejje get() = activity.supportFragmentManager.findFragmentByTag("EjjeViewFragment") as EjjeViewFragment
    private val title get() = activity.findViewById<TextView>(R.id.action_bar_title)!!.text.toString()

    private fun url(word: String, section: String = "") =
        "http://dictionary.example/${section}content/$word?smtp=smp_apl_and&ptnid=partner_english&aplv=3"

    /** Starts the older shell; its dictionary's pages then load as a page would (Robolectric's loads none). */
    private fun start() {
        controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup()
        // Fires the WebView client's callbacks for a successful first page load, which nothing
        // else would trigger.
        shadowOf(ejje.webView).performSuccessfulPageLoadClientCallbacks()
    }

    /** The action bar's SearchView submits as Android does: ACTION_SEARCH to the singleTop activity. */
    private fun search(query: String) {
        // newIntent delivers the intent to the running instance, as singleTop does; the idle lets
        // the search it starts complete.
        controller.newIntent(Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query))
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Keeps only visible fragments in main_content, so assertions see which screen is in front.
     */
    private fun shown() = activity.supportFragmentManager.fragments
        .filter { it.id == R.id.main_content && it.isVisible }.map { it.javaClass }

    @After
    fun stop() {
        // Answers that arrive after the test reach no screen.
        controller.pause().stop()
    }

    @Test
    fun searchShowsEachWordAndAnEmptyQueryIsIgnored() {
        start()
        for (word in listOf("run", "take")) {
            search(word)
            assertEquals(url(word), ejje.webView.url)
            assertEquals("英和・和英辞典", title)
            assertEquals(View.VISIBLE, ejje.webView.visibility)
        }
        // An empty query leaves the last page, take, loaded and the dictionary fragment still in
        // front.
        search("")
        assertEquals(url("take"), ejje.webView.url)
        assertEquals(listOf(EjjeViewFragment::class.java), shown())
    }

    @Test
    fun sectionsBackFooterRetapAndChrome() {
        start()
        search("run")
        // Each page goes into the WebView's back list before it finishes, as a WebView keeps it.
        shadowOf(ejje.webView).pushEntryToHistory(url("run"))
        activity.findViewById<View>(R.id.submenu_sentence)!!.performClick()
        shadowOf(ejje.webView).pushEntryToHistory(url("run", "sentence/"))
        idle()
        assertEquals(url("run", "sentence/"), ejje.webView.url)
        assertEquals("例文検索", title)
        val back = activity.findViewById<View>(R.id.action_bar_back)!!
        assertEquals(View.VISIBLE, back.visibility)
        back.performClick()
        assertEquals(url("run"), ejje.webView.url)

        // With the action bar hidden (as a scroll down leaves it), the footer's dictionary tab,
        // tapped again, shows the chrome and clears to the top.
        activity.supportActionBar!!.hide()
        activity.findViewById<TabLayout>(R.id.main_activity_foot_tab)!!.getTabAt(0)!!.select()
        idle()
        assertTrue(activity.supportActionBar!!.isShowing)
        // Clearing to the top loads about:blank and swaps the WebView for the top view.
        assertEquals("about:blank", ejje.webView.url)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ejje_view_top)!!.visibility)
        assertEquals(View.GONE, ejje.webView.visibility)
    }

    @Test
    fun topSearchSuggestsWordsFromTheStandIn() {
        start()
        val top = activity.findViewById<AutoCompleteTextView>(R.id.ejje_view_top_search)!!
        top.setText("ta")
        waitUntil { top.adapter.count > 0 }
        assertEquals(listOf("take"), (0 until top.adapter.count).map { (top.adapter.getItem(it) as SearchSuggestion).lemma })
        // An IME action other than search, which comes without a key event, searches nothing.
        top.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("about:blank", ejje.webView.url)
        // Calls the item listener directly with position 0, the take suggestion, passing null
        // views.
        top.onItemClickListener.onItemClick(null, null, 0, 0)
        idle()
        assertEquals(url("take"), ejje.webView.url)
    }

    @Test
    fun historyListsPastSearchesAndARowSearchesAgain() {
        start()
        search("run")
        search("take")
        activity.findViewById<SearchView>(R.id.action_bar_search_view)!!.findViewById<View>(R.id.search_button)!!.performClick()
        idle()
        assertEquals(listOf(HistoryListViewFragment::class.java), shown())
        val rows = activity.findViewById<ListView>(R.id.historyList)!!
        // History rows hold the page URLs, newest first.
        assertEquals(listOf(url("take"), url("run")), (0 until rows.adapter.count).map { rows.adapter.getItem(it) })
        // Position 1 is the older run row. Tapping it brings the dictionary back in front on that
        // page.
        rows.performItemClick(null, 1, 1)
        idle()
        assertEquals(listOf(EjjeViewFragment::class.java), shown())
        assertEquals(url("run"), ejje.webView.url)
    }

    @Test
    fun addWordGoesToTheWordListAndAGuestIsAskedToLogIn() {
        start()
        // Waits for the session check to settle as signed out, so the add button meets a guest.
        waitUntil { !LoginSession.getInstance().isLoggedIn }
        search("run")
        activity.findViewById<View>(R.id.ejje_view_add_word)!!.performClick()
        idle()
        assertTrue(ejje.childFragmentManager.findFragmentByTag("LoginAlertDialogFragment") is LoginAlertDialogFragment)
        // The first activity is stopped before signing in, so the second start builds a new one
        // that picks up the session cookie.
        controller.pause().stop()

        standIn.signIn("old-add@example.com")
        start()
        waitUntil { LoginSession.getInstance().isLoggedIn }
        search("run")
        activity.findViewById<View>(R.id.ejje_view_add_word)!!.performClick()
        waitUntil { ejje.childFragmentManager.findFragmentByTag("AddWordDialogFragment") != null }
        val dialog = (ejje.childFragmentManager.findFragmentByTag("AddWordDialogFragment") as DialogFragment).dialog as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Signs in on the server directly to read that account's stored folders; the word must
        // arrive in the first one.
        val account = standIn.server.accounts.let { it.account(it.signIn("old-add@example.com", "password")) }!!
        waitUntil { account.folders[0].words.isNotEmpty() }
        assertEquals("run", account.folders[0].words[0].lemma)
    }
}
