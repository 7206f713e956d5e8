package jp.telnovik.smpapp.ejje.ui

import accounts.click
import accounts.launchMain
import accounts.openConfig
import accounts.shownTexts
import accounts.waitUntil
import android.webkit.WebView
import config.StandInRule
import credentials.ApiCredentials
import jp.telnovik.smpapp.ejje.R
import org.junit.Assert.assertEquals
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
    fun aboutShowsTheVersionAndOpensTheCopyrightsAndTheLicences() {
        val activity = launchMain()
        activity.openConfig()
        activity.click(R.id.about)
        assertTrue("1.0 (1)" in activity.shownTexts())

        activity.click(R.id.dictionaryList)
        waitUntil { "英英辞典の語義" in activity.shownTexts() }
        // Back closes the list and shows About again.
        activity.onBackPressed()
        waitUntil { "1.0 (1)" in activity.shownTexts() }

        activity.click(R.id.openSourceLicense)
        assertTrue(activity.getString(R.string.config_licence_text) in activity.shownTexts())
    }

    @Test
    fun theAccountInfoItemLoadsItsPageWithPidAndPpw() {
        standIn.signIn("info@example.com")
        val activity = launchMain()
        activity.openConfig()
        activity.click(R.id.chooserAccountInfo)
        val menu = activity.supportFragmentManager.findFragmentByTag("config")!!.childFragmentManager.findFragmentByTag("child")!!
        val webView = (menu.childFragmentManager.findFragmentByTag("child") as AccountInfoFragment).view as WebView
        val credentials = ApiCredentials()
        assertEquals(
            ConfigUserFragment.ACCOUNT_INFO_KEY + "?pid=${credentials.pid}&ppw=${credentials.ppw}",
            shadowOf(webView).lastLoadedUrl
        )
    }
}
