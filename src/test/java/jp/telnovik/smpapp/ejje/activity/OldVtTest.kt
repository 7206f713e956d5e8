/*
 * Tests the vocabulary test tab and the review screen of MainActivity under Robolectric. Helpers
 * build the activity and wait for LoginSession to match the expected sign-in state. They then
 * select footer tab 2 and a category tab, and find the category's fragment and its child dialogs
 * by tag. Web pages are driven by passing "UWL_RESULT:" messages to the WebView chrome client's
 * onJsAlert. Results are checked through loaded URLs, toasts, dialogs and the words WordListServer
 * stores. Each test pauses and stops the controller at its end.
 */
package jp.telnovik.smpapp.ejje.activity

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.JsResult
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.facebook.share.widget.ShareDialog
import com.google.android.material.tabs.TabLayout
import config.StandInRule
import credentials.ApiCredentials
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.fragment.addword.AddWordDialogFragment
import jp.telnovik.smpapp.ejje.fragment.ejje.EjjeViewFragment
import jp.telnovik.smpapp.ejje.fragment.vt.VtCategoryTopPageFragment
import jp.telnovik.smpapp.ejje.fragment.vt.VtMainFragment
import jp.telnovik.smpapp.ejje.ui.WordListServer
import jp.telnovik.smpapp.ejje.ui.texts
import jp.telnovik.smpapp.ejje.ui.waitUntil
import jp.telnovik.smpapp.ejje.viewer.api.LoginSession
import jp.telnovik.smpapp.ejje.viewer.browse.HtmlViewInterface
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowToast

/** The older shell's vocabulary test tab (categories, the test page, chart and ranking) and review screen. */
@RunWith(RobolectricTestRunner::class)
class OldVtTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * Assigned in start, so start or openVt must run before any helper that reads it.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * Runs every task already queued on the main looper without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The older start, after its login check. */
    private fun start(signedIn: Boolean): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup()
        // Polls until the login check settles on the expected state; with signedIn false this
        // waits for a guest start.
        waitUntil { LoginSession.getInstance().isLoggedIn == signedIn }
        return controller.get()
    }

    /** The vocabulary test tab. */
    private fun openVt(signedIn: Boolean): VtMainFragment {
        // Tab 2 is the vocabulary test tab; idle lets the fragment transaction commit before the
        // fragment is found by its class-name tag.
        start(signedIn).findViewById<TabLayout>(R.id.main_activity_foot_tab)!!.getTabAt(2)!!.select()
        idle()
        return controller.get().supportFragmentManager.findFragmentByTag("VtMainFragment") as VtMainFragment
    }

    /** The category's page, through its tab. */
    private fun VtMainFragment.page(index: Int): View {
        // Selecting the category tab first ensures getCategoryFragment returns a fragment for that
        // index whose view exists.
        requireView().findViewById<TabLayout>(R.id.vt_tab)!!.getTabAt(index)!!.select()
        idle()
        return getCategoryFragment(index)!!.requireView()
    }

    /**
     * The number of children in a star panel is the number of stars the page shows.
     */
    private fun View.stars(panel: Int) = findViewById<LinearLayout>(panel)!!.childCount

    /**
     * Passes the message to onJsAlert as if the loaded page had raised an alert. The result
     * receiver ignores the outcome, and the assertion requires the client to return true, meaning
     * it handled the alert.
     */
    private fun WebView.alert(message: String) = assertTrue(shadowOf(this).webChromeClient.onJsAlert(this,
        shadowOf(this).lastLoadedUrl, message, JsResult(object : JsResult.ResultReceiver {
            override fun onJsResultComplete(result: JsResult) {}
        })))

    /**
     * The test page is a dialog fragment in the category fragment's child manager, not the
     * activity's.
     */
    private fun VtMainFragment.testPage(index: Int): DialogFragment =
        getCategoryFragment(index)!!.childFragmentManager.findFragmentByTag("VtTestExecutionDialogFragment") as DialogFragment

    @Test
    fun eachCategoryShowsItsLevelsAndOpensTheTestOfTheLevelChosen() {
        val vt = openVt(false)
        val first = vt.page(0)
        // The category tabs are a tab's height; the category's page fills the rest of the screen.
        val pager = vt.requireView().findViewById<View>(R.id.vt_category_pager)!!
        // Comparing against twice the tab height catches a pager squeezed down to the tabs' size.
        assertTrue(pager.height > 2 * vt.requireView().findViewById<View>(R.id.vt_tab)!!.height)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.vt_beginning_explain_guest)!!.visibility)
        waitUntil { first.stars(R.id.vt_beginning_star_list_guest) == 1 }
        // The login check after a sign-in turns the shown page to the member's panel.
        standIn.signIn("vt-levels@example.com")
        // onLoginSucceeded is called directly after the sign-in, so the page already shown must
        // switch panels without the activity being rebuilt.
        controller.get().onLoginSucceeded("ログインしました")
        waitUntil { first.stars(R.id.vt_beginning_star_list_member) == 3 }
        assertEquals(View.GONE, first.findViewById<View>(R.id.vt_beginning_explain_guest)!!.visibility)

        // Category 0 opens its test page straight from the start button, with no level chooser;
        // its URL carries mc=wsv.
        first.findViewById<View>(R.id.vt_beginning_start_vt_member_rectangle)!!.performClick()
        idle()
        val url = "https://uwl.dictionary.example/api/ext/v_1_0/vocab-test-simple?bc=general&mc=wsv" +
            "&pid=YOUR_PARTNER_ID&ppw=${ApiCredentials.getPassword()}&smtpStr=smp_apl_and"
        val test = vt.testPage(0)
        assertEquals(url, shadowOf(test.dialog!!.findViewById<WebView>(R.id.vt_test_execution_webview)).lastLoadedUrl)
        test.dismiss()
        // Each triple holds a category index, that chooser's levels joined by spaces, and the mc
        // and sc query values expected once index 3 is checked. For category 1 that item is 準2級,
        // which gives EIKEN JYUNNIKYU.
        for ((index, levels, chosen) in listOf(
            Triple(1, "5級 4級 3級 準2級 2級 準1級 1級", "EIKEN JYUNNIKYU"),
            Triple(2, "61突破対策 80突破対策 100突破対策 109突破対策 総合診断", "TOEFL graduate_school_top"),
            Triple(3, "470突破対策 600突破対策 730突破対策 860突破対策 950突破対策 総合診断", "TOEIC s860"),
            Triple(4, "センター試験 二次試験頻出 難関大学 超難関大学 入試語彙力総合模試", "UEE tyonankan"))) {
            vt.page(index).findViewById<View>(R.id.vt_beginning_start_vt_member_rectangle)!!.performClick()
            idle()
            val chooser = ShadowDialog.getLatestDialog() as AlertDialog
            // Exactly one of the four chooser lists is visible for a category; single fails if
            // none or several are.
            val list = listOf(R.id.vt_category_chooser_eiken, R.id.vt_category_chooser_toefl,
                R.id.vt_category_chooser_toeic, R.id.vt_category_chooser_uee)
                .map { chooser.findViewById<ListView>(it)!! }.single { it.visibility == View.VISIBLE }
            assertEquals(levels, (0 until list.count).joinToString(" ") { list.getItemAtPosition(it).toString() })
            // The item is checked before the positive button is pressed, so the level sent comes
            // from the list's checked position.
            list.setItemChecked(3, true)
            chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
            val opened = Uri.parse(shadowOf(vt.testPage(index).dialog!!
                .findViewById<WebView>(R.id.vt_test_execution_webview)).lastLoadedUrl)
            assertEquals(chosen, "${opened.getQueryParameter("mc")} ${opened.getQueryParameter("sc")}")
            vt.testPage(index).dismiss()
        }
        controller.pause().stop()
    }

    @Test
    fun testPageCommandsAddItsWordsShareTheResultAndClose() {
        standIn.signIn("vt-commands@example.com")
        val vt = openVt(true)
        val page = vt.page(0)
        waitUntil { page.stars(R.id.vt_beginning_star_list_member) == 3 }
        page.findViewById<View>(R.id.vt_beginning_start_vt_member_rectangle)!!.performClick()
        idle()
        val test = vt.testPage(0)
        val web = test.dialog!!.findViewById<WebView>(R.id.vt_test_execution_webview)!!

        // The result's words go to the folder chosen, through the stand-in.
        web.alert("UWL_RESULT: vt_test_add_lemma_btn?lemma=run&lemma=apple")
        // The alert repeats lemma once per word, and both words are saved in that order to 単語帳.
        // The add dialog is a child of the test page's fragment, so it is looked up in test's
        // child manager.
        waitUntil { test.childFragmentManager.findFragmentByTag("AddWordDialogFragment") != null }
        ((test.childFragmentManager.findFragmentByTag("AddWordDialogFragment") as AddWordDialogFragment)
            .dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { WordListServer.words("単語帳").map { it.lemma } == listOf("run", "apple") }

        // The share asks the page for its HTML, which the page hands to HtmlViewer.
        web.alert("UWL_RESULT: sns_face_book_btn")
        // The share first loads a javascript: URL that calls back into the HtmlViewer interface
        // with the page's HTML.
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("javascript:window.HtmlViewer.sendVtResultToFacebook("))
        val viewer = shadowOf(web).getJavascriptInterface("HtmlViewer")
        // The interface method is called by reflection with sample HTML, as the page would call
        // it. The quote is built from the word and span text inside the vtRApiLvNewBd div, plus
        // the hidden input's value 42.
        viewer.javaClass.getMethod("sendVtResultToFacebook", String::class.java).apply { isAccessible = true }
            .invoke(viewer, "<title>診断結果</title><table><tr><td class=\"c\"><div class=\"vtRApiLvNewBd\">run" +
                "<span>走る</span></div></td></tr></table><input type=\"hidden\" value=\"42\" id=\"tngVtIdTht\">")
        assertEquals("今回の診断結果は 「run」走る  42", ShareDialog.shared.last().quote)

        web.alert("UWL_RESULT: close_btn")
        idle()
        // close_btn removes the test page fragment itself, not just its dialog.
        assertNull(vt.getCategoryFragment(0)!!.childFragmentManager.findFragmentByTag("VtTestExecutionDialogFragment"))
        controller.pause().stop()
    }

    @Test
    fun rankingAndChartShowTheStandInsFigures() {
        standIn.signIn("vt-chart@example.com")
        val vt = openVt(true)
        val page = vt.page(0)
        // The graph button becomes visible only after the member's data arrives, so waiting on it
        // orders the clicks after the load.
        waitUntil { page.findViewById<View>(R.id.vt_beginning_graph)!!.visibility == View.VISIBLE }
        val children = vt.getCategoryFragment(0)!!.childFragmentManager

        page.findViewById<View>(R.id.vt_beginning_ranking)!!.performClick()
        idle()
        val ranking = (children.findFragmentByTag("VtRankingDialogFragment") as DialogFragment).dialog!!
        // Two daily rows; texts reads the dialog's views in order: both headings, then the rank,
        // name and score of each row.
        waitUntil { ranking.findViewById<ListView>(R.id.vt_ranking_daily_list)!!.count == 2 }
        assertEquals(listOf("日間ランキング", "週間ランキング", "1", "hikari", "98.50", "2", "sora", "91.00"),
            texts(ranking.window!!.decorView))
        // The switch shows the weekly list of four rows, and the heading order is reversed.
        ranking.findViewById<View>(R.id.vt_ranking_daily_switch)!!.performClick()
        idle()
        assertEquals(listOf("週間ランキング", "日間ランキング", "1", "hikari", "98.50", "2", "umi", "95.25", "3", "sora",
            "91.00", "4", "riku", "88.00"), texts(ranking.window!!.decorView))
        ranking.findViewById<View>(R.id.vt_ranking_weekly_back)!!.performClick()
        idle()

        page.findViewById<View>(R.id.vt_beginning_graph)!!.performClick()
        idle()
        val chart = (children.findFragmentByTag("VtGraphDialogFragment") as DialogFragment).dialog!!
        val web = chart.findViewById<WebView>(R.id.vt_graph_webview)!!
        val url = shadowOf(web).lastLoadedUrl
        // The chart's URL uses a host and pid different from the test page's.
        assertEquals("https://uwl.example/api/ext/v_1_0/transition-simple?pid=dict-english&ppw=" +
            ApiCredentials.getPassword() + "&bc=general&mc=wsv", url)
        // The spinner shows while the page loads; a maintenance page closes the chart.
        shadowOf(web).webViewClient.onPageStarted(web, url, null)
        // The client's callbacks are called directly because nothing really loads. The latest
        // dialog is the spinner: it shows on onPageStarted and hides on onPageFinished while the
        // chart stays up.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        shadowOf(web).webViewClient.onPageFinished(web, url)
        assertTrue(!ShadowDialog.getLatestDialog().isShowing && chart.isShowing)
        // HTML containing an element with id maintenance dismisses the chart dialog.
        shadowOf(web).getJavascriptInterface("HtmlViewer").let { it as HtmlViewInterface }
            .callbackWithHtml("<div id=\"maintenance\"></div>")
        assertTrue(!chart.isShowing)
        controller.pause().stop()
    }

    @Test
    fun reviewPageLoadsAndItsCommandsAct() {
        standIn.signIn("review@example.com")
        // One word is seeded so the review commands have a real seqId to refer to.
        WordListServer.addWords("単語帳", "run")
        val activity = start(true)
        val screens = activity.supportFragmentManager
        activity.findViewById<View>(R.id.slidemenu_review_loggedin)!!.performClick()
        idle()
        assertTrue(screens.findFragmentByTag("ReviewFragment")!!.isVisible)
        val web = screens.findFragmentByTag("ReviewFragment")!!.requireView().findViewById<WebView>(R.id.review_webview)!!
        val url = "https://uwl.dictionary.example/api/ext/v_1_0/review-index-simple?pid=dictionary-english&ppw=" +
            ApiCredentials.getPassword() + "&smtpStr=smp_apl_and"
        assertEquals(url, shadowOf(web).lastLoadedUrl)

        // learning_level_select_btn takes a word's sidStr and the new level; the toast confirms
        // the save, after which the server's word reads learned.
        web.alert("UWL_RESULT: learning_level_select_btn?sidStr=${WordListServer.words("単語帳").single().seqId}&learningLevelStr=learned")
        waitUntil { ShadowToast.getTextOfLatestToast() == "習熟度を変更しました" }
        assertEquals("learned", WordListServer.words("単語帳").single().learningLevel)
        // A refused save (no such word) tells of no change.
        val toasts = ShadowToast.shownToastCount()
        // The toast count is kept so the refused save can be shown to add none. With the IO
        // scheduler on trampoline the save runs inside the alert call, and reset in finally
        // restores the schedulers even if the assertion throws.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            web.alert("UWL_RESULT: learning_level_select_btn?sidStr=0&learningLevelStr=studying")
        } finally {
            RxJavaPlugins.reset()
        }
        // Lets any result posted to the main looper arrive before the count is compared.
        idle()
        assertEquals(toasts, ShadowToast.shownToastCount())
        // folder_select_btn with the folder's gId switches the main content to the word list.
        web.alert("UWL_RESULT: folder_select_btn?gId=${WordListServer.groupId("単語帳")}")
        idle()
        assertTrue(screens.findFragmentByTag("WordlistViewFragment")!!.isVisible)
        // lemma_select_btn opens the dictionary screen on that word's content URL.
        web.alert("UWL_RESULT: lemma_select_btn?lemma=run")
        idle()
        val dictionary = screens.findFragmentByTag("EjjeViewFragment") as EjjeViewFragment
        assertTrue(dictionary.isVisible)
        assertEquals("http://dictionary.example/content/run?smtp=smp_apl_and&ptnid=sample_english&aplv=3",
            shadowOf(dictionary.webView).lastLoadedUrl)

        // Closing, and a sign-in, load the review's start page again.
        for (again in listOf({ web.alert("UWL_RESULT: close_btn") }, { activity.onLoginSucceeded("ログインしました") })) {
            // Each pass reports the start page finished, runs its action, then checks that the
            // start URL is again the last one loaded.
            shadowOf(web).webViewClient.onPageFinished(web, url)
            again()
            assertEquals(url, shadowOf(web).lastLoadedUrl)
        }
        controller.pause().stop()
    }
}
