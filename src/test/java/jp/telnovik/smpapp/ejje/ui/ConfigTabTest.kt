/*
 * Drives MainActivity's settings tab through shared helpers that open the tab, click views by id
 * and collect the texts on screen. Each test checks which screens open, which URLs are started or
 * loaded, and how Back unwinds them. Screens nest as child fragments: the config fragment holds a
 * menu tagged child, and each opened item is again a child tagged child inside that menu.
 * waitUntil is used wherever a change does not hold right after the call.
 */
package jp.telnovik.smpapp.ejje.ui

import accounts.click
import accounts.installBrowser
import accounts.launchMain
import accounts.openConfig
import accounts.shownTexts
import android.view.View
import android.webkit.WebView
import config.ApiConfig
import config.StandInRule
import credentials.ApiCredentials
import jp.telnovik.smpapp.ejje.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConfigTabTest {
    @get:Rule
    val standIn = StandInRule()

    @Test
    fun aboutShowsTheVersionAndOpensTheCopyrightsTheLicencesAndThePrivacyPolicy() {
        installBrowser()
        val activity = launchMain()
        activity.openConfig()
        activity.click(R.id.about)
        // About is recognised by its version text.
        assertTrue("1.0 (1)" in activity.shownTexts())
        assertTrue(activity.menu().childFragmentManager.findFragmentByTag("child")!!.covers())
        activity.click(R.id.privacyPolicy)
        // nextStartedActivity removes the intent it returns, so each URL check takes the next
        // intent started.
        assertEquals("https://corporate.example/privacy-policy/", shadowOf(activity).nextStartedActivity.dataString)

        activity.click(R.id.dictionaryList)
        waitUntil { "英英辞典の語義" in activity.shownTexts() }
        // The dictionary list lies one level deeper: it is the single fragment inside the About
        // screen's own child manager.
        assertTrue(activity.menu().childFragmentManager.findFragmentByTag("child")!!.childFragmentManager.fragments.single().covers())
        // Back closes the list and shows About again.
        activity.onBackPressed()
        waitUntil { "1.0 (1)" in activity.shownTexts() }

        activity.click(R.id.openSourceLicense)
        val licence = activity.getString(R.string.config_licence_text)
        assertTrue(licence in activity.shownTexts())
        // Back closes the licences, then About.
        activity.onBackPressed()
        waitUntil { licence !in activity.shownTexts() && "1.0 (1)" in activity.shownTexts() }
        activity.onBackPressed()
        waitUntil { "1.0 (1)" !in activity.shownTexts() }
    }

    /**
     * Walks from the activity to the config fragment, then to its child tagged child. Either
     * lookup throws if the fragment is not attached.
     */
    private fun MainActivity.menu() = supportFragmentManager.findFragmentByTag("config")!!.childFragmentManager.findFragmentByTag("child")!!

    @Test
    fun inquiryOffersFeedbackAndAccountDeletionAndHistoryGoesBackToTheMenu() {
        installBrowser()
        standIn.signIn("inquiry@example.com")
        val activity = launchMain()
        activity.openConfig()
        activity.click(R.id.inquiry)
        // The inquiry screen covers the menu: a tap on it doesn't reach the menu's help row beneath.
        assertTrue(activity.menu().childFragmentManager.findFragmentByTag("child")!!.covers())
        activity.menu().requireView().findViewById<View>(R.id.help)!!.tap()
        // A null intent means the tap started nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
        activity.click(R.id.feedback)
        assertEquals("https://forms.example/feedback", shadowOf(activity).nextStartedActivity.dataString)
        activity.click(R.id.accountDeletion)
        // The deletion page is a fragment tagged accountDeletion inside the inquiry screen, and
        // its view is the WebView itself.
        val deletion = activity.menu().childFragmentManager.findFragmentByTag("child")!!
            .childFragmentManager.findFragmentByTag("accountDeletion")!!
        // The URL is the accounts service address, the deletion path and the credentials query
        // string.
        assertEquals(
            ApiConfig.serviceUrl("accounts") + "account-deletion" + ApiCredentials().queryString(),
            shadowOf(deletion.view as WebView).lastLoadedUrl
        )
        // Back closes the deletion page, then the inquiry screen.
        activity.onBackPressed()
        // Either flag shows the fragment is leaving; its removal may still be under way when the
        // check runs.
        waitUntil { deletion.isRemoving || !deletion.isAdded }
        assertEquals(activity.getString(R.string.config_inquiry), activity.title)
        activity.onBackPressed()
        // With no child under the menu, the inquiry screen has closed and the menu is showing
        // again.
        waitUntil { activity.menu().childFragmentManager.findFragmentByTag("child") == null }

        activity.click(R.id.history)
        assertTrue(activity.getString(R.string.config_history_message) in activity.shownTexts())
        activity.click(R.id.close)
        waitUntil { activity.getString(R.string.config_history_message) !in activity.shownTexts() }
        // After History closes, the menu shows the signed-in account's login status line.
        assertTrue(activity.getString(R.string.login_status_standard) in activity.shownTexts())
    }

    @Test
    fun theAccountInfoItemLoadsItsPageWithPidAndPpw() {
        standIn.signIn("info@example.com")
        val activity = launchMain()
        activity.openConfig()
        activity.click(R.id.chooserAccountInfo)
        val webView = (activity.menu().childFragmentManager.findFragmentByTag("child") as AccountInfoFragment).view as WebView
        val credentials = ApiCredentials()
        // Unlike the deletion page, this URL puts pid and ppw into the query by hand rather than
        // through queryString().
        assertEquals(
            ConfigUserFragment.ACCOUNT_INFO_KEY + "?pid=${credentials.pid}&ppw=${credentials.ppw}",
            shadowOf(webView).lastLoadedUrl
        )
    }
}
