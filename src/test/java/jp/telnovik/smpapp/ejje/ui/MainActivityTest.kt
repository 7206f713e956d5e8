/*
 * Robolectric tests of MainActivity: its five bottom navigation tabs and their fragments, the
 * one-time ad setup, the toolbar, the remote config flag that removes the history tab, back
 * handling, recreation, deep links, copying, the offline dialog and the privacy policy consent.
 * Each test starts through launch, which stores the consent first unless agreed is false, then
 * sets the activity up and idles the main looper. setHistoryTabFlag changes a default in the
 * FirebaseRemoteConfig singleton, so resetFlag puts it back to true after every test.
 */
package jp.telnovik.smpapp.ejje.ui

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.DialogFragment
import app.ads.AdCallback
import app.ads.AdFlags
import app.ads.CallbackRegistry
import app.ui.listeners.SearchTab
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.StandInRule
import history.HistoryViewModel.PolicyState
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.ui.dialog.AlertDialogFragment
import jp.telnovik.smpapp.ejje.ui.dialog.PrivacyPolicyAlertDialogFragment
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import viewmodel.FooterSpec.FooterType

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * Pairs each bottom navigation item id with the footer type whose tag names that tab's
     * fragment in the activity's fragment manager.
     */
    private val tabs = listOf(
        R.id.navigation_dictionary to FooterType.DICTIONARY, R.id.navigation_history to FooterType.HISTORY,
        R.id.navigation_wordlist to FooterType.UWL, R.id.navigation_vocabtest to FooterType.EXAM,
        R.id.navigation_config to FooterType.CONFIG
    )

    private fun launch(intent: Intent? = null, agreed: Boolean = true): ActivityController<MainActivity> {
        if (agreed) agreePrivacyPolicy()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { idle() }
    }

    private fun agreePrivacyPolicy() {
        val name = MainActivity::class.java.simpleName
        // commit writes synchronously, so the flag is stored before the activity is built and
        // reads it.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)
            .edit().putBoolean("PrivacyPolicyAgreement", true).commit()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun setHistoryTabFlag(value: Boolean) {
        // Reaches the private defaults map of the FirebaseRemoteConfig instance by reflection, so
        // the flag's default changes in place; the map holds the boolean as the string "true" or
        // "false".
        val defaults = FirebaseRemoteConfig::class.java.getDeclaredField("defaults").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (defaults.get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>)["show_search_history_tab_in_bottom_tab_menu"] = value.toString()
    }

    /**
     * The defaults map belongs to the singleton and outlives each activity, so the flag must be
     * restored after every test.
     */
    @After
    fun resetFlag() = setHistoryTabFlag(true)

    @Test
    fun eachTabIsCreatedOnceAndShownAlone() {
        val activity = launch().get()
        val nav = activity.binding.bottomNavigation
        assertEquals(5, nav.menu.size())
        val fm = activity.supportFragmentManager
        // Selects each tab in turn and checks that only the selected tab's fragment is present and
        // not hidden. A fragment not yet created counts as not shown, because a null isHidden is
        // not false. The map keeps the first instance of each type.
        val first = tabs.associate { (id, type) ->
            nav.selectedItemId = id
            idle()
            tabs.forEach { (_, other) -> assertEquals(other == type, fm.findFragmentByTag(other.tag)?.isHidden == false) }
            type to fm.findFragmentByTag(type.tag)
        }
        // Selecting every tab again must give back the same instances, so tabs are hidden and
        // shown, not replaced.
        tabs.forEach { (id, type) ->
            nav.selectedItemId = id
            idle()
            assertSame(first[type], fm.findFragmentByTag(type.tag))
        }
        // Exactly five tab fragments exist at the end, so none was added twice.
        assertEquals(5, fm.fragments.count { f -> tabs.any { it.second.tag == f.tag } })
    }

    @Test
    fun adsAreSetUpOncePerProcess() {
        var runs = 0
        val counter = object : AdCallback {
            override fun run() {
                runs++
            }
        }
        // The counter joins the process-wide registry, so the finally block removes it to keep it
        // out of other tests.
        CallbackRegistry.callbacks.add(counter)
        try {
            // Clears the loaded flag so the launch sets ads up as if the process were new.
            AdFlags.adsLoaded = false
            launch()
            // The ad SDK starts on an IO thread and reports back on the main thread.
            repeat(100) { if (runs == 0) { Thread.sleep(20); idle() } }
            assertEquals(1, runs)
            // A second activity in the same process must not set ads up again; the 200 ms wait
            // gives a second run time to arrive if there were one.
            launch()
            Thread.sleep(200)
            idle()
            assertEquals(1, runs)
        } finally {
            CallbackRegistry.callbacks.remove(counter)
        }
    }

    @Test
    fun toolbarFollowsTheSelectedTabsFooter() {
        val activity = launch().get()
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_history
        idle()
        assertEquals(activity.getString(R.string.footer_history_title), activity.title)
        assertEquals(android.view.View.VISIBLE, activity.binding.appBar.visibility)
    }

    @Test
    fun historyTabBadgeAndRemoteConfigFlag() {
        val controller = launch()
        val activity = controller.get()
        val nav = activity.binding.bottomNavigation
        // No tint list until the history tab is first opened; opening it sets one and stores
        // HistoryTabRemoveBadge in the activity's preferences.
        assertNull(nav.itemIconTintList)
        nav.selectedItemId = R.id.navigation_history
        idle()
        assertNotNull(nav.itemIconTintList)
        assertTrue(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("HistoryTabRemoveBadge", false))

        // The fetch in onStart rebuilds the menu from the flag; the history tab goes, the
        // dictionary tab is selected instead.
        setHistoryTabFlag(false)
        controller.stop().start()
        idle()
        assertNull(nav.menu.findItem(R.id.navigation_history))
        assertEquals(R.id.navigation_dictionary, nav.selectedItemId)
    }

    @Test
    fun backReturnsToTheDictionaryTabThenCloses() {
        val activity = launch().get()
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_config
        idle()
        // The first back, from the config tab, switches to the dictionary tab and keeps the
        // activity; the second back finishes it.
        activity.onBackPressed()
        idle()
        assertEquals(R.id.navigation_dictionary, activity.binding.bottomNavigation.selectedItemId)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun recreationKeepsTheSelectedTab() {
        val controller = launch()
        controller.get().binding.bottomNavigation.selectedItemId = R.id.navigation_wordlist
        idle()
        // Recreation goes through saved state. A count of 1 shows that the restored UWL fragment
        // is reused and not joined by a new one.
        controller.recreate()
        idle()
        val activity = controller.get()
        assertEquals(R.id.navigation_wordlist, activity.binding.bottomNavigation.selectedItemId)
        assertEquals(1, activity.supportFragmentManager.fragments.count { it.tag == FooterType.UWL.tag })
        assertEquals(false, activity.supportFragmentManager.findFragmentByTag(FooterType.UWL.tag)?.isHidden)
    }

    @Test
    fun deepLinksSearchTheWordOnItsTab() {
        // The path picks the search tab and its last segment is the word: this sentence link opens
        // the sentence tab searching run.
        val controller = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://ejje.telnovik.jp/sentence/content/run")))
        val activity = controller.get()
        val dictionary = activity.supportFragmentManager.findFragmentByTag(FooterType.DICTIONARY.tag) as DictionaryFragment
        assertEquals(SearchTab.SENTENCE, dictionary.getSearchType())
        assertEquals("run", dictionary.getSearchText())
        // Each path, sent over http here, selects its tab, decodes the escaped space into "look
        // up" and switches from the config tab back to the dictionary tab.
        listOf("content" to SearchTab.DICTIONARY, "english-thesaurus/content" to SearchTab.THESAURUS,
            "concordance/content" to SearchTab.CONCORDANCE).forEach { (path, tab) ->
            activity.binding.bottomNavigation.selectedItemId = R.id.navigation_config
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("http://ejje.telnovik.jp/$path/look%20up")))
            idle()
            assertEquals(tab, dictionary.getSearchType())
            assertEquals("look up", dictionary.getSearchText())
            assertEquals(R.id.navigation_dictionary, activity.binding.bottomNavigation.selectedItemId)
        }
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_config
        // A path with no known tab prefix is ignored: the last word stays and the config tab stays
        // selected.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://ejje.telnovik.jp/grammar/content/walk")))
        idle()
        assertEquals("look up", dictionary.getSearchText())
        assertEquals(R.id.navigation_config, activity.binding.bottomNavigation.selectedItemId)
        // A broken escape in the word is no word: the link is left alone.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://ejje.telnovik.jp/content/run%E")))
        idle()
        assertEquals("look up", dictionary.getSearchText())
    }

    @Test
    fun copyPutsTheTextOnTheClipboard() {
        val activity = launch().get()
        activity.copy(R.string.footer_dictionary_title, "run")
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("run", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(activity.getString(R.string.was_copied, activity.getString(R.string.footer_dictionary_title)), ShadowToast.getTextOfLatestToast())
        // The cast picks the String? overload; with no source name the toast uses the message that
        // names none.
        activity.copy(null as String?, "walk")
        assertEquals(activity.getString(R.string.was_copied_without_from), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun lostConnectionShowsTheOfflineDialog() {
        val activity = launch().get()
        // Posting any ApiState to the activity's DictionaryViewModel offlineError brings up the
        // AlertDialogFragment with the offline message.
        ViewModelProvider(activity)[DictionaryViewModel::class.java].offlineError.value = DictionaryViewModel.ApiState(0)
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("AlertDialogFragment") as AlertDialogFragment
        assertEquals(activity.getString(R.string.offline_error), dialog.requireArguments().getString("message"))
    }

    @Test
    fun consentIsAskedOnFirstStartUntilAccepted() {
        // Without the stored consent the activity shows requirePrivacyPolicyAgreement. Declining
        // it brings up the force dialog and leaves the preference false; only accepting that
        // dialog stores true and sets the policy state to ACCEPTED.
        val activity = launch(agreed = false).get()
        val fm = activity.supportFragmentManager
        val require = fm.findFragmentByTag("requirePrivacyPolicyAgreement") as DialogFragment
        (require.dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        val force = fm.findFragmentByTag("forcePrivacyPolicyAgreement") as PrivacyPolicyAlertDialogFragment.ForceDialogFragment
        assertFalse(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("PrivacyPolicyAgreement", false))
        (force.dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(PolicyState.ACCEPTED, activity.historyViewModel.privacyPolicyState.value)
        assertTrue(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("PrivacyPolicyAgreement", false))
    }
}
