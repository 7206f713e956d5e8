/*
 * Tests the dictionary search screen with helpers shared by the UI tests. startMain launches
 * MainActivity, search runs a query, searchTab finds a tab's fragment and texts collects the
 * strings a view tree shows. Answers come from the standIn rule's server, so each check polls with
 * waitUntil. closeStarted runs after every test.
 */
package jp.telnovik.smpapp.ejje.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import app.binding.DetailBindingBase
import app.dictionary.ApiError
import config.StandInRule
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.SearchController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class DictionaryFragmentTest {
    @get:Rule
    val standIn = StandInRule()

    @After
    fun close() = closeStarted()

    /**
     * Collects every text shown in the meaning tab's result list.
     */
    private fun meaningTexts(activity: MainActivity) = texts(activity.searchTab<DictionaryWordListFragment>().binding.resultList)

    @Test
    fun enterShowsTheMeaningsAndKeepsTheSearch() {
        val activity = startMain().get()
        activity.search("run")
        waitUntil { meaningTexts(activity).any { it.contains("走る") } }
        assertTrue(meaningTexts(activity).contains("rʌ́n"))
        // The query is kept as the first word in the history store.
        assertEquals("run", activity.historyViewModel.store.words.first())
    }

    @Test
    fun deepLinkChoosesTheTabAndSearches() {
        val activity = startMain(Intent(Intent.ACTION_VIEW, Uri.parse("https://ejje.telnovik.jp/sentence/content/take"))).get()
        // The sentence tab is chosen, and its neighbour, the meaning tab, is loaded too.
        waitUntil { meaningTexts(activity).any { it.contains("取る") } }
        // The link's path names the sentence tab, which is pager index 1, and the word take.
        assertEquals(1, activity.dictionary().binding!!.viewPager.currentItem)
        assertEquals("take", activity.dictionary().getSearchText())
    }

    @Test
    fun emptyFieldDoesNothingAndUnknownWordHasNoResult() {
        val activity = startMain().get()
        val meaning = activity.searchTab<DictionaryWordListFragment>()
        // An empty query starts nothing, so the meaning status is still null.
        activity.search("")
        assertNull(meaning.viewModel.meaning.status.value)
        activity.search("zzzz")
        waitUntil { meaning.binding.emptyLabel.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.dictionary_no_result), meaning.binding.emptyLabel.text.toString())
    }

    @Test
    fun failuresShowTheirMessages() {
        val activity = startMain().get()
        val meaning = activity.searchTab<DictionaryWordListFragment>()
        // With the server's apiVersion set to v2, the app shows its obsolete-API message. The
        // finally block sets it back to v1, so a failed wait does not leave the server changed.
        standIn.server.apiVersion = "v2"
        try {
            activity.search("run")
            waitUntil { meaning.binding.emptyLabel.text.toString() == activity.getString(R.string.dictionary_obsolete_api) }
        } finally {
            standIn.server.apiVersion = "v1"
        }
        // These two errors go straight into the meaning search through fail(), with no request,
        // and each ApiError shows its own message.
        for ((error, message) in listOf(ApiError.CONNECTION to R.string.offline_error, ApiError.STATUS_CODE to R.string.dictionary_search_error)) {
            meaning.viewModel.meaning.fail(error)
            waitUntil { meaning.binding.emptyLabel.text.toString() == activity.getString(message) }
        }
    }

    @Test
    fun linkInAnEntrySearchesItsWord() {
        val activity = startMain().get()
        activity.search("run")
        val list = activity.searchTab<DictionaryWordListFragment>().binding.resultList
        waitUntil { list.adapter!!.itemCount > 1 }
        // Scrolls to the second row so that a row holding a WebView is laid out.
        list.scrollToPosition(1)
        waitUntil { (0 until list.childCount).any { list.getChildAt(it).findViewById<View>(R.id.webView) is WebView } }
        val web = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<WebView>(R.id.webView) }.first()
        // shouldOverrideUrlLoading returns true, so the WebView does not load the link; the app
        // searches the link's word instead.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://www.dict.example/content/take"))
        waitUntil { meaningTexts(activity).any { it.contains("取る") } }
        assertEquals("take", activity.dictionary().getSearchText())
    }

    @Test
    fun typingListsSuggestions() {
        val activity = startMain().get()
        val edit = activity.dictionary().binding!!.searchEditText
        edit.requestFocus()
        edit.setText("ru")
        waitUntil {
            val popup = activity.dictionary().childFragmentManager.findFragmentByTag("queryHistory")
            // Typing opens a popup tagged queryHistory listing matching words. The safe-call chain
            // keeps waiting while the popup or its view is absent.
            popup?.view?.let { texts(it).contains("run") } == true
        }
    }

    @Test
    fun speakerPlaysThePronunciation() {
        val activity = startMain().get()
        activity.search("run")
        val meaning = activity.searchTab<DictionaryWordListFragment>()
        waitUntil { meaning.adapter.word?.name == "run" && meaning.binding.resultList.childCount > 0 }
        val word = meaning.adapter.word!!
        val source = DataSource.toDataSource(activity, Uri.parse(word.explanation!!.audioSource))
        // ShadowMediaPlayer can prepare a source only once it has media info for it. Here the
        // entry's own audio source gets a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(1000, 0))
        DataBindingUtil.getBinding<DetailBindingBase>(meaning.binding.resultList.getChildAt(0))!!.voice.performClick()
        // Playing puts the search controller into DIC_MEANING mode.
        waitUntil { meaning.viewModel.searchController.state.value == SearchController.Mode.DIC_MEANING }
        assertTrue(word.isPlayingAudio)
    }
}
