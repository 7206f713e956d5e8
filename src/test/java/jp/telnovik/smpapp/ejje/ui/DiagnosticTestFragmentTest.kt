/*
 * Drives MainActivity under Robolectric to the vocabulary-test tab and checks
 * DiagnosticTestFragment's category titles, remaining count, test pages, login, chart and ranking.
 * Each test gets the fragment from start(), which selects the tab by its bottom-navigation id and
 * looks the fragment up by its tag. The signed-in user, premium state and served data come from
 * the StandInRule field. Because answers arrive on other threads, tests poll with waitFor, which
 * keeps draining the main looper; idle() alone runs only tasks already due. Page behaviour is
 * checked by calling the shadow WebView's clients directly with URLs and alert messages.
 */
package jp.telnovik.smpapp.ejje.ui

import android.content.DialogInterface
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.webkit.JsResult
import android.webkit.WebView
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import config.ApiConfig
import config.StandInRule
import credentials.ApiCredentials
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.api.migrated.ExternalSiteViewDialogFragment
import jp.telnovik.smpapp.ejje.ui.dialog.SelectTestDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DiagnosticTestFragmentTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * Set by start() and read by the helpers and assertions afterwards, so every test has to call
     * start() before anything else touches it.
     */
    private lateinit var activity: MainActivity

    /** MainActivity on its vocabulary-test tab. */
    private fun start(): DiagnosticTestFragment {
        // setup() takes the activity through create, start, resume and visible, so its views and
        // fragments exist before the tab is switched.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_vocabtest
        // Draining the looper lets work posted by the tab switch run before the fragment is looked
        // up; the cast fails the test if nothing is found under vocabtest.
        idle()
        return activity.supportFragmentManager.findFragmentByTag("vocabtest") as DiagnosticTestFragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The stand-in answers on other threads: runs the main looper until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        // At most 250 rounds with a 20 ms sleep each, so about 5 seconds of waiting before fail; a
        // condition that already holds returns after the first idle without sleeping.
        repeat(250) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    /**
     * A JsResult whose receiver ignores completion, so the handler under test can confirm or
     * cancel it with no effect elsewhere.
     */
    private fun jsResult() = JsResult(object : JsResult.ResultReceiver {
        override fun onJsResultComplete(result: JsResult) {}
    })

    /** Starts the test of the selected tab through the start button a guest sees. */
    private fun openTestPage(fragment: DiagnosticTestFragment): WebView {
        // The account status is awaited as well as the button, so the click happens with the
        // account already loaded.
        waitFor { activity.accountViewModel.status.value != null && fragment.binding.guestStartButton.isEnabled }
        fragment.binding.guestStartButton.performClick()
        idle()
        // On the first tab the click opens the page directly under the testDialog tag, with no
        // level dialog in between as on tab 1.
        val page = fragment.childFragmentManager.findFragmentByTag("testDialog") as ExternalSiteViewDialogFragment
        // Both !! fail the test if the dialog has not been created or lacks the viewer WebView.
        return page.dialog!!.findViewById<WebView>(R.id.external_site_viewer_webview)!!
    }

    @Test
    fun eachCategoryTabShowsItsTitle() {
        val fragment = start()
        val titles = listOf(
            R.string.vt_category_title_wsv, R.string.vt_category_title_eiken, R.string.vt_category_title_toefl,
            R.string.vt_category_title_toeic, R.string.vt_category_title_uee
        )
        // The first tab is selected from the start.
        for (i in listOf(0, 1, 2, 3, 4, 0)) {
            fragment.binding.tabLayout.getTabAt(i)!!.select()
            assertEquals(activity.getString(titles[i]), fragment.binding.testTitleView.text.toString())
        }
    }

    @Test
    fun remainingCountShowsUntilTheUserIsPremium() {
        standIn.signIn("vt@example.com")
        val fragment = start()
        // A signed-in user who is not premium sees a count, here 3, and an enabled start button.
        waitFor { fragment.binding.availableCountView.text.toString() == "3" }
        assertTrue(fragment.binding.startButton.isEnabled)
        assertEquals(View.VISIBLE, fragment.binding.availableCountContainer.visibility)
        // The premium flag is changed on the server only; refresh() on the account view model
        // follows, and the test then waits for the count container to become GONE.
        standIn.server.setPremium("vt@example.com", true)
        activity.accountViewModel.refresh()
        waitFor { fragment.binding.availableCountContainer.visibility == View.GONE }
    }

    @Test
    fun pickingACategoryAndLevelOpensItsTestPage() {
        val fragment = start()
        // Tab 1, unlike the first tab, asks for a level in a SelectTestDialog before opening a
        // page.
        fragment.binding.tabLayout.getTabAt(1)!!.select()
        waitFor { fragment.binding.guestStartButton.isEnabled }
        fragment.binding.guestStartButton.performClick()
        idle()
        val select = fragment.childFragmentManager.findFragmentByTag("selectTestDialog") as SelectTestDialog
        // Its arguments can be saved: the chosen category must be Serializable through and through.
        Parcel.obtain().apply { writeBundle(select.requireArguments()) }.recycle()
        val dialog = select.dialog as AlertDialog
        // Picker value 2 selects the level that ends up as the sc parameter; the positive button
        // then opens the test page.
        dialog.findViewById<NumberPicker>(R.id.picker)!!.value = 2
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val page = fragment.childFragmentManager.findFragmentByTag("testDialog") as ExternalSiteViewDialogFragment
        val webView = page.dialog!!.findViewById<WebView>(R.id.external_site_viewer_webview)!!
        // The expected URL joins the test_url string, the credentials query string and the bc, mc
        // and sc parameters for tab 1 and picker value 2.
        assertEquals(
            activity.getString(R.string.test_url) + ApiCredentials().queryString() + "&bc=exam&mc=EIKEN&sc=SANKYU",
            shadowOf(webView).lastLoadedUrl
        )
    }

    @Test
    fun pageAlertsAddWordsShareAndClose() {
        val fragment = start()
        val webView = openTestPage(fragment)
        // The first tab's page carries only bc and mc, with no level.
        assertEquals(activity.getString(R.string.test_url) + ApiCredentials().queryString() + "&bc=general&mc=wsv", shadowOf(webView).lastLoadedUrl)
        val page = shadowOf(webView)
        val url = page.lastLoadedUrl
        // The add command reaches MainActivity's add flow, which asks a guest to sign in.
        assertTrue(page.webChromeClient.onJsAlert(webView, url, "vt:vt_test_add_lemma_btn?a=run", jsResult()))
        idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("GuestAlertDialogFragment"))
        // Sharing reads the result from the finished page's HTML.
        page.webViewClient.onPageFinished(webView, url)
        page.lastEvaluatedJavascriptCallback.onReceiveValue(
            "\"<html><body><div class=\\\"vtRApiLvNew\\\"><p class=\\\"vtRApiLvNewBd\\\">語彙数 <span>8000語</span></p></div></body></html>\""
        )
        assertTrue(page.webChromeClient.onJsAlert(webView, url, "vt:sns_line_btn", jsResult()))
        assertEquals("line://msg/text/語彙数 「8000語」", shadowOf(activity).nextStartedActivity.dataString)
        // The close command dismisses the page, so after idling the testDialog tag no longer
        // resolves.
        assertTrue(page.webChromeClient.onJsAlert(webView, url, "vt:close_btn", jsResult()))
        idle()
        assertNull(fragment.childFragmentManager.findFragmentByTag("testDialog"))
    }

    @Test
    fun loginButtonOpensTheAccounts() {
        val fragment = start()
        // The login button shows once a guest's status has loaded, and it opens
        // AccountsDialogFragment in the activity's fragment manager, not the tab's child manager.
        waitFor { fragment.binding.loginButton.visibility == View.VISIBLE }
        fragment.binding.loginButton.performClick()
        idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("AccountsDialogFragment"))
    }

    @Test
    fun chartLoadsItsPageWithASpinner() {
        standIn.signIn("chart@example.com")
        val fragment = start()
        // Only a signed-in user gets a visible graph button, hence the sign-in before start().
        waitFor { fragment.binding.graphButton.visibility == View.VISIBLE }
        fragment.binding.graphButton.performClick()
        idle()
        // The chart is added to the tab's child manager under the childFragment tag.
        val chart = fragment.childFragmentManager.findFragmentByTag("childFragment") as VocabularyTestChartFragment
        assertTrue(chart.covers())
        val page = shadowOf(chart.binding.webView)
        // transition-simple under the API base URL, with the first tab's bc and mc.
        val url = ApiConfig.baseUrl() + "transition-simple" + ApiCredentials().queryString() + "&bc=general&mc=wsv"
        assertEquals(url, page.lastLoadedUrl)
        // Starting the page through its client shows the spinner as a progress fragment in the
        // chart's own child manager.
        page.webViewClient.onPageStarted(chart.binding.webView, url, null)
        idle()
        assertNotNull(chart.childFragmentManager.findFragmentByTag("progress"))
        // The chart's page has no commands: they fall to the WebView's own alert.
        assertFalse(page.webChromeClient.onJsAlert(chart.binding.webView, url, "vt:vt_test_add_lemma_btn?a=run", jsResult()))
    }

    @Test
    fun rankingShowsTheDailyListThenTheWeekly() {
        val fragment = start()
        fragment.binding.rankingButton.performClick()
        idle()
        val ranking = fragment.childFragmentManager.findFragmentByTag("childFragment") as VocabularyTestRankingFragment
        // The ranking loads on other threads; a non-empty adapter list shows the daily list has
        // arrived.
        waitFor { ranking.adapter.rankings.isNotEmpty() }
        assertTrue(ranking.covers())
        assertEquals(listOf("hikari", "sora"), ranking.adapter.rankings.map { it.nickname })
        // The daily/weekly switch lies below the category tabs and takes the tap.
        ranking.binding.weeklyButton.tap()
        // The weekly list holds four names, two more than the daily one, with both daily names
        // among them.
        assertEquals(listOf("hikari", "umi", "sora", "riku"), ranking.adapter.rankings.map { it.nickname })
        // A day without entries shows none, not the week's.
        ranking.rankingResponse = ranking.rankingResponse!!.copy(dailyRanking = listOf())
        ranking.binding.dailyButton.tap()
        assertEquals(listOf<String>(), ranking.adapter.rankings.map { it.nickname })
    }
}
