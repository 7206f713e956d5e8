/*
 * Robolectric tests of the older MainActivity shell's word-list tab, run signed in against the
 * folders WordListServer holds. They cover adding, confirming, sorting, marking learned, playing
 * audio, moving and deleting, the edit and option dialogs, searching every folder, folder settings
 * and adding from the dictionary page. start seeds the server, builds the activity and selects the
 * word-list tab. Rows are read through list, cell and lemmas, and dialogs are reached through
 * latestAlert or through shown, which waits until a tagged dialog fragment is showing. Several
 * tests wrap a last step in thrownWhenAnsweredAfter, which runs RxJava io work on the calling
 * thread and collects the errors RxJava reports once the screen is closed.
 */
package jp.telnovik.smpapp.ejje.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.daimajia.swipe.SwipeLayout
import com.google.android.material.tabs.TabLayout
import config.StandInRule
import credentials.ApiCredentials
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.fragment.addword.AddWordDialogFragment
import jp.telnovik.smpapp.ejje.fragment.ejje.EjjeViewFragment
import jp.telnovik.smpapp.ejje.fragment.folderlist.FolderlistViewFragment
import jp.telnovik.smpapp.ejje.fragment.login.LoginAlertDialogFragment
import jp.telnovik.smpapp.ejje.fragment.wordlist.WordlistEditDialogFragment
import jp.telnovik.smpapp.ejje.fragment.wordlist.WordlistEditMeaningDialogFragment
import jp.telnovik.smpapp.ejje.fragment.wordlist.WordlistEditSentenceDialogFragment
import jp.telnovik.smpapp.ejje.fragment.wordlist.WordlistEditSortByDialogFragment
import jp.telnovik.smpapp.ejje.fragment.wordlist.WordlistEditWordOptionDialogFragment
import jp.telnovik.smpapp.ejje.fragment.wordlist.WordlistSearchViewFragment
import jp.telnovik.smpapp.ejje.fragment.wordlist.WordlistViewFragment
import jp.telnovik.smpapp.ejje.ui.WordListServer
import jp.telnovik.smpapp.ejje.ui.row
import jp.telnovik.smpapp.ejje.ui.texts
import jp.telnovik.smpapp.ejje.ui.waitUntil
import jp.telnovik.smpapp.ejje.viewer.api.LoginSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** The older shell's word list, from its own start, signed in, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class OldWordlistTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * Only start sets this, so every helper that reads activity needs start to have run first.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    /**
     * Each read looks the fragment up again by its class-name tag, so a fragment added later is
     * still found.
     */
    private val wordlist get() = screen<WordlistViewFragment>()
    private val list get() = wordlist.requireView().findViewById<RecyclerView>(R.id.wordlist)!!

    @After
    fun stop() {
        // Answers that arrive after the test reach no screen.
        if (!activity.isDestroyed) controller.pause().stop()
    }

    /**
     * The cast throws when no fragment has that tag, so the screen must already have been added.
     */
    private inline fun <reified T : Fragment> screen() =
        activity.supportFragmentManager.findFragmentByTag(T::class.java.simpleName) as T

    /**
     * Starts the older shell, signed in with words in its first folder and what seed adds (a guest
     * when email is null), and opens its word-list tab.
     */
    private fun start(email: String?, vararg words: String, seed: () -> Unit = {}) {
        // The server is seeded before the activity is built, so its first load already sees the
        // words and folders. A guest gets no seeding at all.
        if (email != null) {
            standIn.signIn(email)
            WordListServer.addWords("単語帳", *words)
            seed()
        }
        controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup()
        if (email == null) return
        // Both the session and at least one folder tab must be there before the word-list tab is
        // selected.
        waitUntil { LoginSession.getInstance().isLoggedIn && folderTabs.tabCount > 0 }
        activity.findViewById<TabLayout>(R.id.main_activity_foot_tab)!!.getTabAt(1)!!.select()
        // Every seeded word must show as a row before the test goes on; with no words the wait is
        // met at once.
        waitUntil { lemmas().size == words.size }
    }

    private val folderTabs get() = wordlist.requireView().findViewById<TabLayout>(R.id.wordlist_tab)!!

    private fun TabLayout.names() = (0 until tabCount).map { getTabAt(it)!!.text.toString() }

    /** Taps the word list's button. */
    private fun tap(id: Int) = wordlist.requireView().findViewById<View>(id)!!.performClick()

    /**
     * Walks the view tree depth first. openSearch expects exactly one SearchView in the whole
     * window.
     */
    private fun View.searchViews(): List<SearchView> = when (this) {
        is SearchView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).searchViews() }
        else -> emptyList()
    }

    private fun cell(position: Int) = list.row(position).itemView

    /**
     * Rows are SwipeLayouts, and the tests click and long-click their surface view rather than the
     * row itself.
     */
    private fun surface(position: Int) = (cell(position) as SwipeLayout).surfaceView

    /**
     * Reads the lemma of every adapter item, so each row must have a laid-out holder. The tests
     * keep each folder to a few words.
     */
    private fun lemmas() = (0 until list.adapter!!.itemCount).map {
        cell(it).findViewById<TextView>(R.id.wordlist_lemma)!!.text.toString()
    }

    /**
     * The cast throws if the latest dialog is not an AppCompat AlertDialog.
     */
    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun DialogFragment.button(id: Int) = requireDialog().findViewById<View>(id)!!

    private inline fun <reified T : DialogFragment> Fragment.shown(): T = childFragmentManager.shown()

    private inline fun <reified T : DialogFragment> MainActivity.shown(): T = supportFragmentManager.shown()

    /**
     * The wait needs the fragment's dialog to be showing, not just the fragment to be added,
     * before the caller reaches into its views.
     */
    private inline fun <reified T : DialogFragment> FragmentManager.shown(): T {
        waitUntil { (findFragmentByTag(T::class.java.simpleName) as? T)?.dialog?.isShowing == true }
        return findFragmentByTag(T::class.java.simpleName) as T
    }

    /** Adds the word to the selected folder through the list's add dialog. */
    private fun addThroughTheDialog(word: String): AlertDialog {
        // The add button opens an AlertDialog. Returning it lets a caller tell when a later dialog
        // has taken its place.
        tap(R.id.wordlist_add_word_btn)
        val adding = latestAlert()
        adding.findViewById<EditText>(R.id.wordlist_add_edittext)!!.setText(word)
        adding.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return adding
    }

    private fun toast(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }

    /** Closes the app. */
    private fun close() {
        controller.pause().stop().destroy()
    }

    /**
     * Runs act with its requests answered at once, then leave, then hands the answers on; gives
     * what they threw (on a device, the end of the app).
     */
    private fun thrownWhenAnsweredAfter(leave: () -> Unit, act: () -> Unit): List<Throwable> {
        val thrown = mutableListOf<Throwable>()
        // RxJava sends errors it cannot deliver to a subscriber to this handler. Collecting them
        // turns what would end the app into a list the test compares with empty.
        RxJavaPlugins.setErrorHandler { thrown += it }
        // With the trampoline, io work runs on the calling thread, so act finishes its request and
        // only the main-thread delivery is left pending.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            act()
            // leave runs before the looper is idled, so answers posted to the main thread are
            // handled after the screen is gone.
            leave()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            // Resetting in finally restores the default handlers even when act or leave throws.
            RxJavaPlugins.reset()
        }
        return thrown
    }

    @Test
    fun wordsAddedThroughTheDialogAndTheActivityAreListed() {
        start("old-wl-add@example.com")
        // A new sign-in has only the folder 単語帳.
        assertEquals(listOf("単語帳"), folderTabs.names())
        // The list asked before the folders came is the default folder's: no error at the start.
        assertEquals(0, ShadowToast.shownToastCount())

        addThroughTheDialog("run")
        waitUntil { lemmas() == listOf("run") }
        // This add goes in through the activity with the server's id for 単語帳, and the list then
        // shows the later word, walk, ahead of run.
        activity.requestAddWords(listOf("walk"), WordListServer.groupId("単語帳"))
        waitUntil { lemmas() == listOf("walk", "run") }
        // An add answered after the app has closed throws nothing.
        assertEquals(listOf<Throwable>(), thrownWhenAnsweredAfter(::close) { addThroughTheDialog("book") })
    }

    @Test
    fun aWordInAnotherFolderIsAddedOnlyOnceConfirmed() {
        start("old-wl-force@example.com", "run") { WordListServer.addFolder("動詞") }
        // Tab 1 is 動詞, the empty folder seeded by start.
        folderTabs.getTabAt(1)!!.select()
        waitUntil { lemmas().isEmpty() }
        val adding = addThroughTheDialog("run")
        // run is already in 単語帳, so adding it to 動詞 brings up a question in place of the add
        // dialog.
        waitUntil { ShadowDialog.getLatestDialog() !== adding }
        // The question alone: no reload, no message behind it.
        assertEquals(0, ShadowToast.shownToastCount())
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { lemmas() == listOf("run") }
    }

    @Test
    fun sortOrderIsChosenInTheDialog() {
        start("old-wl-sort@example.com", "walk", "book", "take")
        // With no choice made, the newest comes first: words seeded as walk, book, take are listed
        // take, book, walk.
        assertEquals(listOf("take", "book", "walk"), lemmas())
        tap(R.id.wordlist_sort_btn)
        wordlist.shown<WordlistEditSortByDialogFragment>().button(R.id.sort_by_alpha_asc).performClick()
        // sort_by_alpha_asc lists them book, take, walk, and the label beside the sort button
        // shows the same string.
        waitUntil { lemmas() == listOf("book", "take", "walk") }
        assertEquals(activity.getString(R.string.sort_by_alpha_asc),
            wordlist.requireView().findViewById<TextView>(R.id.wordlist_sort_txt)!!.text.toString())
    }

    @Test
    fun theLearnedSwitchIsSaved() {
        start("old-wl-learned@example.com", "run")
        val switch = cell(0).findViewById<SwitchCompat>(R.id.wordlist_learning_switch)!!
        assertFalse(switch.isChecked)
        switch.performClick()
        // The save is checked on the server: the folder's one word now has learningLevel learned.
        waitUntil { WordListServer.words("単語帳").single().learningLevel == "learned" }
        // Reloading fetches the words again, so the checked switch must come from the server and
        // not from the click.
        wordlist.reload()
        waitUntil { cell(0).findViewById<SwitchCompat>(R.id.wordlist_learning_switch)!!.isChecked }
    }

    @Test
    fun playButtonLoadsTheWordsAudio() {
        start("old-wl-audio@example.com", "run")
        // The player must get exactly this address, built with the value from ApiCredentials.
        // Registering it with MediaInfo lets the shadow player accept it.
        val url = DataSource.toDataSource("https://audio.example/api/ext/v_1_0/audio?word=run&ext=mp3" +
            "&pid=YOUR_PRODUCT_ID&ppw=" + ApiCredentials.getPassword())
        ShadowMediaPlayer.addMediaInfo(url, ShadowMediaPlayer.MediaInfo(1000, 0))
        val players = ArrayList<ShadowMediaPlayer>()
        // The listener collects the shadow of each player made, and single() then requires exactly
        // one.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }
        cell(0).findViewById<View>(R.id.wordlist_play)!!.performClick()
        assertEquals(url, players.single().dataSource)
    }

    @Test
    fun selectedWordsAreMovedAndDeleted() {
        start("old-wl-move@example.com", "run", "walk", "book") { WordListServer.addFolder("動詞") }
        // Rows show the newest first, so rows 0 and 1 are book and walk. Both are moved to the
        // spinner's second folder, 動詞, leaving run.
        surface(0).performClick()
        surface(1).performClick()
        tap(R.id.wordlist_move_word_btn)
        latestAlert().findViewById<Spinner>(R.id.wordlist_move_spinner)!!.setSelection(1)
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { lemmas() == listOf("run") }
        assertEquals(setOf("walk", "book"), WordListServer.words("動詞").map { it.lemma }.toSet())

        // The remaining run is selected and deleted after the confirmation, which empties 単語帳.
        surface(0).performClick()
        tap(R.id.wordlist_delete_word_btn)
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { lemmas().isEmpty() }
        // Tab 1, 動詞, now holds the two moved words.
        folderTabs.getTabAt(1)!!.select()
        waitUntil { lemmas().size == 2 }
        // Swiped aside, a row shows its delete button.
        (cell(0) as SwipeLayout).open()
        cell(0).findViewById<View>(R.id.wordlist_view_cell_delete)!!.performClick()
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The delete must show both in the list and on the server.
        waitUntil { lemmas().size == 1 && WordListServer.words("動詞").size == 1 }
        // A delete answered after the app has closed throws nothing.
        surface(0).performClick()
        tap(R.id.wordlist_delete_word_btn)
        assertEquals(listOf<Throwable>(), thrownWhenAnsweredAfter(::close) {
            latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        })
    }

    @Test
    fun theEditDialogMovesDeletesAndOpensItsWord() {
        start("old-wl-edit@example.com", "run", "walk", "book") { WordListServer.addFolder("動詞") }
        // Long-clicking the first row opens WordlistEditDialogFragment as a child of the word
        // list. With run, walk and book seeded, that row is book at first.
        fun edit(): WordlistEditDialogFragment {
            surface(0).performLongClick()
            return wordlist.shown()
        }
        val moving = edit()
        moving.button(R.id.wordlist_edit_move_btn).performClick()
        latestAlert().findViewById<Spinner>(R.id.wordlist_edit_move_spinner)!!.setSelection(1)
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The wait also needs moving.dialog to be null, meaning the edit dialog has closed after
        // the move.
        waitUntil { lemmas() == listOf("walk", "run") && moving.dialog == null }
        assertEquals(listOf("book"), WordListServer.words("動詞").map { it.lemma })

        // Row 0 is now walk, so the delete leaves only run.
        edit().button(R.id.wordlist_edit_delete_btn).performClick()
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { lemmas() == listOf("run") }

        // A move answered after its dialog has closed throws nothing.
        val closing = edit()
        closing.button(R.id.wordlist_edit_move_btn).performClick()
        latestAlert().findViewById<Spinner>(R.id.wordlist_edit_move_spinner)!!.setSelection(1)
        // leave dismisses the edit dialog and runs the pending transaction, so the dialog is fully
        // removed before the move's answer is handled.
        assertEquals(listOf<Throwable>(), thrownWhenAnsweredAfter({
            closing.dismiss()
            wordlist.childFragmentManager.executePendingTransactions()
        }) { latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick() })

        edit().button(R.id.wordlist_edit_open_btn).performClick()
        // Idling carries out the switch to the dictionary screen, whose web view is expected to
        // hold the word's content page.
        shadowOf(Looper.getMainLooper()).idle()
        val dictionary = screen<EjjeViewFragment>()
        assertTrue(dictionary.isVisible)
        assertTrue(dictionary.webView.url!!.startsWith("http://dictionary.example/content/run?"))
    }

    @Test
    fun aWordWithoutAudioKeepsItsNameInTheEditDialog() {
        start("old-wl-no-audio@example.com", "cat")
        // With no audio the play button is INVISIBLE, yet the move text, the delete message and
        // the page opened all still use cat.
        assertEquals(View.INVISIBLE, cell(0).findViewById<View>(R.id.wordlist_play)!!.visibility)
        surface(0).performLongClick()
        val edit = wordlist.shown<WordlistEditDialogFragment>()
        edit.button(R.id.wordlist_edit_move_btn).performClick()
        assertEquals("cat を移動するフォルダ", latestAlert().findViewById<TextView>(R.id.wordlist_edit_move_txt)!!.text.toString())
        latestAlert().dismiss()
        edit.button(R.id.wordlist_edit_delete_btn).performClick()
        assertEquals("cat を単語帳から削除しますか?", latestAlert().findViewById<TextView>(android.R.id.message)!!.text.toString())
        latestAlert().dismiss()
        edit.button(R.id.wordlist_edit_open_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen<EjjeViewFragment>().webView.url!!.startsWith("http://dictionary.example/content/cat?"))
    }

    /** The word option dialog of the first word, through the edit dialog. */
    private fun wordOptions(): WordlistEditWordOptionDialogFragment {
        // The option dialog is a child of the edit dialog, so shown is called on edit and not on
        // the word list.
        surface(0).performLongClick()
        val edit = wordlist.shown<WordlistEditDialogFragment>()
        edit.button(R.id.wordlist_edit_info_btn).performClick()
        return edit.shown()
    }

    @Test
    fun aMeaningFromTheDictionaryIsSaved() {
        start("old-wl-meaning@example.com", "run")
        val options = wordOptions()
        options.button(R.id.wordlist_edit_meaning_btn).performClick()
        val meaning = options.shown<WordlistEditMeaningDialogFragment>()
        // The meaning dialog adds its pages as child fragments. Its tabs and the eiwa page are
        // read only once one of them has a view.
        waitUntil { meaning.childFragmentManager.fragments.any { it.view != null } }
        assertEquals(listOf("英和", "英英"), meaning.requireView().findViewById<TabLayout>(R.id.wordlist_edit_meaning_tab)!!.names())
        val page = meaning.childFragmentManager.findFragmentByTag("eiwa")!!.requireView()
        // Choosing child 1 and saving shows 保存しました, and the row's description becomes 経営する.
        page.findViewById<RadioGroup>(R.id.wordlist_edit_meaning_content_group)!!.getChildAt(1).performClick()
        page.findViewById<View>(R.id.wordlist_edit_meaning_save)!!.performClick()
        toast("保存しました")
        waitUntil { cell(0).findViewById<TextView>(R.id.wordlist_description)!!.text.toString() == "経営する" }
        // The option dialog's dialog is null once the save has closed it.
        assertNull(options.dialog)
    }

    @Test
    fun anExampleSentenceFromItsSecondPageIsSaved() {
        start("old-wl-sentence@example.com", "walk")
        val options = wordOptions()
        // Sentences answered after their dialog has closed throw nothing.
        assertEquals(listOf<Throwable>(), thrownWhenAnsweredAfter({
            (options.childFragmentManager.findFragmentByTag("WordlistEditSentenceDialogFragment") as DialogFragment).dismiss()
            options.childFragmentManager.executePendingTransactions()
        }) {
            // Running the pending transactions adds the sentence dialog, so leave can find it by
            // tag and dismiss it.
            options.button(R.id.wordlist_edit_sentence_btn).performClick()
            options.childFragmentManager.executePendingTransactions()
        })
        // This second opening, with answers handled normally, is the one the rest of the test
        // uses.
        options.button(R.id.wordlist_edit_sentence_btn).performClick()
        val sentences = options.shown<WordlistEditSentenceDialogFragment>()
        val pager = sentences.requireView().findViewById<ViewPager>(R.id.wordlist_edit_sentence_page)!!
        waitUntil { pager.adapter != null }
        // There are two pages. currentItem 1 is the second one, whose fragment carries
        // PagePositionTag 2.
        assertEquals(2, pager.adapter!!.count)
        pager.currentItem = 1
        // The page is found by its argument rather than by fragment order, since the pager can
        // hold fragments for both pages.
        fun page() = sentences.childFragmentManager.fragments.firstOrNull { it.arguments?.getInt("PagePositionTag") == 2 }?.view
        // Its last two sentences, then the manual option.
        waitUntil { page()?.findViewById<RadioGroup>(R.id.wordlist_edit_sentence_group)?.childCount == 3 }
        val page = page()!!
        // The first radio button is a sentence. The row later shows its text up to the first line
        // break.
        val choice = page.findViewById<RadioGroup>(R.id.wordlist_edit_sentence_group)!!.getChildAt(0) as RadioButton
        choice.performClick()
        page.findViewById<View>(R.id.wordlist_edit_sentence_save)!!.performClick()
        toast("保存しました")
        val sentence = choice.text.toString().substringBefore("\n")
        waitUntil { cell(0).findViewById<TextView>(R.id.wordlist_first_sentence)!!.text.toString() == sentence }
    }

    @Test
    fun theWordListSearchFindsWordsOfEveryFolderAndGoesBack() {
        start("old-wl-search@example.com", "walk", "book") {
            WordListServer.addFolder("動詞")
            WordListServer.addWords("動詞", "take")
        }
        fun openSearch(): WordlistSearchViewFragment {
            shadowOf(Looper.getMainLooper()).idle()
            // search_button expands the SearchView, and the tap switches the screen to
            // WordlistSearchViewFragment.
            activity.window.decorView.searchViews().single().findViewById<View>(R.id.search_button)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return screen<WordlistSearchViewFragment>().also { assertTrue(it.isVisible) }
        }
        val search = openSearch()
        val query = search.requireView().findViewById<EditText>(R.id.wordlist_search_query)!!
        query.setText("k")
        // Another action of the keyboard is no search.
        query.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Only IME_ACTION_SEARCH sends the search. The letter k matches three words across both
        // folders: walk, book and take.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = search.requireView().findViewById<ListView>(R.id.wordlist_search_result)!!
        waitUntil { results.adapter.count == 3 }
        // Results come in no fixed order, so take is found by its texts: the lemma and its folder,
        // 動詞.
        val take = (0 until 3).map { results.adapter.getView(it, null, results) }
            .first { texts(it) == listOf("take", "動詞") }
        // Tapping a result from another folder returns to the word list, now showing that folder's
        // words.
        take.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(wordlist.isVisible)
        waitUntil { lemmas() == listOf("take") }

        openSearch()
        // Pressing back from the search screen also returns to the word list.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(wordlist.isVisible)

        // A search answered after the app has closed throws nothing.
        query.setText("zzz")
        // zzz is set first and the search is sent inside the wrapper, so its answer comes after
        // close.
        assertEquals(listOf<Throwable>(), thrownWhenAnsweredAfter(::close) { query.onEditorAction(EditorInfo.IME_ACTION_SEARCH) })
    }

    @Test
    fun folderSettingsListTheFoldersWithTheirWordCounts() {
        start("old-wl-folders@example.com", "run", "walk") { WordListServer.addFolder("動詞") }
        // The side menu's folder-setting entry for a signed-in user opens FolderlistViewFragment.
        activity.findViewById<View>(R.id.slidemenu_folder_setting_loggedin)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val folders = screen<FolderlistViewFragment>()
        assertTrue(folders.isVisible)
        val list = folders.requireView().findViewById<ListView>(R.id.folderlist)!!
        // Each row gives a folder name and its count with 語: 2 for the two words seeded in 単語帳 and
        // 0 for the added 動詞.
        assertEquals(listOf(listOf("単語帳", "2語"), listOf("動詞", "0語")),
            (0 until list.adapter.count).map { texts(list.adapter.getView(it, null, list)) })
    }

    @Test
    fun theDictionaryAddsItsWordToTheFolderChosen() {
        start("old-wl-dictionary@example.com") { WordListServer.addFolder("動詞") }
        val dictionary = screen<EjjeViewFragment>()
        // Loading walk's content page gives the add button its word.
        dictionary.loadUrl("http://dictionary.example/content/walk")
        dictionary.requireView().findViewById<View>(R.id.ejje_view_add_word)!!.performClick()
        val choose = dictionary.shown<AddWordDialogFragment>().dialog as AlertDialog
        // Item 1 of the choice list is expected to be 動詞, and the positive button then adds walk
        // there.
        choose.listView.performItemClick(null, 1, 1)
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { WordListServer.words("動詞").map { it.lemma } == listOf("walk") }
        // Folders answered after the app has closed throw nothing.
        assertEquals(listOf<Throwable>(), thrownWhenAnsweredAfter(::close) {
            // The add button asks for the folders again, and that answer arrives after close.
            dictionary.requireView().findViewById<View>(R.id.ejje_view_add_word)!!.performClick()
        })
    }

    @Test
    fun aGuestWhoAddsAWordGetsTheLoginAlert() {
        start(null)
        // No sign-in was seeded, so the login check ends without a session.
        waitUntil { !LoginSession.getInstance().isLoggedIn }
        val dictionary = screen<EjjeViewFragment>()
        dictionary.loadUrl("http://dictionary.example/content/walk")
        dictionary.requireView().findViewById<View>(R.id.ejje_view_add_word)!!.performClick()
        dictionary.shown<LoginAlertDialogFragment>()
        // requestAddWord on the activity also gives the login alert, this time through the
        // activity's own fragment manager rather than the dictionary's.
        activity.requestAddWord("walk", "", "false")
        activity.shown<LoginAlertDialogFragment>()
    }
}
