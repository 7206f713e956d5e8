/*
 * Robolectric tests of MainActivity's search-history tab. Searches made from the dictionary tab
 * must show in the history adapter newest first and survive an activity restart. Entries can be
 * removed by a swipe or by a row's delete button, and tapping a row searches again. Every test
 * reaches the tab through historyTab, which switches the bottom navigation and waits for the
 * fragment tagged history to have a view; row relies on that view being the RecyclerView itself.
 * closeStarted is called after each test.
 */
package app.ui.listeners

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import config.StandInRule
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.ui.DictionaryWordListFragment
import jp.telnovik.smpapp.ejje.ui.closeStarted
import jp.telnovik.smpapp.ejje.ui.dictionary
import jp.telnovik.smpapp.ejje.ui.MainActivity
import jp.telnovik.smpapp.ejje.ui.search
import jp.telnovik.smpapp.ejje.ui.searchTab
import jp.telnovik.smpapp.ejje.ui.startMain
import jp.telnovik.smpapp.ejje.ui.texts
import jp.telnovik.smpapp.ejje.ui.waitUntil
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SearchHistoryFragmentTest {
    @get:Rule
    val standIn = StandInRule()

    @After
    fun close() = closeStarted()

    /**
     * Selecting the item only asks for the switch. The wait polls until the tagged fragment has a
     * view, because both the cast below and every later requireView need the fragment added and
     * its view created.
     */
    private fun MainActivity.historyTab(): SearchHistoryFragment {
        binding.bottomNavigation.selectedItemId = R.id.navigation_history
        waitUntil { supportFragmentManager.findFragmentByTag("history")?.view != null }
        return supportFragmentManager.findFragmentByTag("history") as SearchHistoryFragment
    }

    /**
     * The !! throws when that adapter position has no laid-out holder, so callers ask only for
     * rows already on screen.
     */
    private fun SearchHistoryFragment.row(position: Int) =
        (requireView() as RecyclerView).findViewHolderForAdapterPosition(position)!!

    @Test
    fun searchesTypedWithTheHistoryPopupOpenShowAtOnce() {
        val activity = startMain().get()
        // The fragment is fetched before any search, so the assertion below reads this same
        // instance after searches made from the dictionary tab.
        val history = activity.historyTab()
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_dictionary
        for (word in listOf("walk", "run")) {
            // Focusing the field opens the history popup over the results.
            activity.dictionary().binding!!.searchEditText.requestFocus()
            activity.search(word)
        }
        activity.historyTab()
        // The assertion does not wait. Both searches must already be in the adapter when the tab
        // is shown again, with the later one, run, first.
        assertEquals(listOf("run", "walk"), history.historyAdapter.items)
    }

    @Test
    fun newestFirstDeleteKeptAndTapSearches() {
        val first = startMain()
        for (word in listOf("run", "walk", "take")) first.get().search(word)
        var history = first.get().historyTab()
        // Searching run, walk, then take gives take, walk, run: the latest search comes first.
        assertEquals(listOf("take", "walk", "run"), history.historyAdapter.items)
        // How deep the list was seen is logged when the tab is left.
        (history.requireView() as RecyclerView).smoothScrollBy(0, 10)
        first.get().binding.bottomNavigation.selectedItemId = R.id.navigation_dictionary
        // The step is met only once a log line under tag FA holds LastSawNum, historyTab and
        // contentNum=2 together.
        waitUntil { ShadowLog.getLogsForTag("FA").any { it.msg.contains("LastSawNum") && it.msg.contains("historyTab") && it.msg.contains("contentNum=2") } }
        history = first.get().historyTab()
        // A swipe that ends while the row has no position deletes nothing.
        history.SwipeDeleteCallback().onSwiped(history.historyAdapter.createViewHolder(history.requireView() as RecyclerView, 0), ItemTouchHelper.LEFT)
        // createViewHolder above gives a holder that is not attached to the list, so that swipe
        // removed nothing. Swiping row 1, walk, leaves take and run.
        history.SwipeDeleteCallback().onSwiped(history.row(1), ItemTouchHelper.LEFT)
        waitUntil { history.historyAdapter.items == listOf("take", "run") }
        (history.row(0) as SearchHistoryFragment.HistoryViewHolder).deleteButton.performClick()
        waitUntil { history.historyAdapter.items == listOf("run") }
        // The first activity is torn down before a new one starts, so the single remaining entry,
        // run, must outlive it.
        first.pause().stop().destroy()

        val activity = startMain().get()
        history = activity.historyTab()
        assertEquals(listOf("run"), history.historyAdapter.items)
        // Tapping the entry searches run and switches the bottom navigation back to the
        // dictionary, whose results are expected to include 走る.
        history.row(0).itemView.performClick()
        waitUntil { texts(activity.searchTab<DictionaryWordListFragment>().binding.resultList).any { it.contains("走る") } }
        assertEquals(R.id.navigation_dictionary, activity.binding.bottomNavigation.selectedItemId)
    }
}
