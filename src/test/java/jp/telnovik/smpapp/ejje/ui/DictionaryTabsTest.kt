/*
 * Searches from MainActivity's dictionary tabs under Robolectric and checks what the sentence,
 * thesaurus and concordance tabs show and do, plus how the header reacts to list scrolling. A
 * search goes through searchOn, which selects the tab at the SearchTab's ordinal and then searches
 * the text; results arrive later, so each check waits with waitUntil. Row checks use views(),
 * which sees only rows the RecyclerView has laid out, and clip(), which reads the first item of
 * the primary clip. The @After method calls closeStarted after every test.
 */
package jp.telnovik.smpapp.ejje.ui

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Spinner
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ConcordanceAdapter
import app.binding.SentenceBaseBinding
import app.ui.listeners.SearchTab
import config.StandInRule
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryConcordance.ConcordanceChoice
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionarySentence
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.SearchController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class DictionaryTabsTest {
    @get:Rule
    val standIn = StandInRule()

    @After
    fun close() = closeStarted()

    /**
     * Relies on the tabs in tabLayout being in the same order as SearchTab's constants.
     */
    private fun MainActivity.searchOn(tab: SearchTab, text: String) {
        dictionary().binding!!.tabLayout.getTabAt(tab.ordinal)!!.select()
        search(text)
    }

    /**
     * Only attached children are listed, so rows scrolled out of view or not yet laid out are
     * missing.
     */
    private fun RecyclerView.views() = (0 until childCount).map { getChildAt(it) }

    /**
     * primaryClip!! fails the test when nothing has been copied.
     */
    private fun MainActivity.clip() =
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    /**
     * Depth-first with the parent before its children, so first { it is ImageView } finds the
     * first image in tree order.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: listOf())

    @Test
    fun sentencesShowCopyAndPlay() {
        val activity = startMain().get()
        activity.searchOn(SearchTab.SENTENCE, "run")
        val list = activity.searchTab<SentenceTabFragment>().binding.resultList
        waitUntil { list.views().isNotEmpty() }
        // The first merged item must be an ApiSentence; the cast fails if any other row comes
        // first.
        val first = activity.searchTab<SentenceTabFragment>().viewModel.sentence.mergedItems.items[0] as DictionarySentence.ApiSentence
        list.views()[0].findViewById<View>(R.id.copy)!!.performClick()
        // Copy puts the English and the Japanese sentence on two lines.
        assertEquals(first.sentencesEn + "\n" + first.sentencesJa, activity.clip())
        // The speaker loads the sentence's sound and marks it as playing.
        var sounds = 0
        // The provider runs each time a media source is looked up, so the counter shows that the
        // speaker loaded a sound; every source reports a 1000 ms duration and no preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider { sounds++; ShadowMediaPlayer.MediaInfo(1000, 0) }
        DataBindingUtil.getBinding<SentenceBaseBinding>(list.views()[0])!!.leadingIcon.performClick()
        assertTrue(sounds > 0)
        assertTrue(first.isPlayingAudio)
        // Playing leaves the search controller in DIC_SENTENCE mode.
        assertEquals(SearchController.Mode.DIC_SENTENCE, activity.searchTab<SentenceTabFragment>().viewModel.searchController.state.value)
    }

    @Test
    fun anUnknownWordShowsTheEmptyMessage() {
        val activity = startMain().get()
        // The sentence tab loads its neighbours, the meaning and thesaurus tabs, too.
        activity.searchOn(SearchTab.SENTENCE, "zzzz")
        // Both tabs must show the dictionary_no_result text, though only the sentence tab was
        // searched.
        for (tab in listOf(activity.searchTab<SentenceTabFragment>(), activity.searchTab<ThesaurusTabFragment>())) {
            waitUntil { tab.binding.emptyLabel.visibility == View.VISIBLE }
            assertEquals(activity.getString(R.string.dictionary_no_result), tab.binding.emptyLabel.text.toString())
        }
    }

    @Test
    fun sentencesPageOnScroll() {
        val activity = startMain().get()
        activity.searchOn(SearchTab.SENTENCE, "the")
        val sentence = activity.searchTab<SentenceTabFragment>().viewModel.sentence
        val list = activity.searchTab<SentenceTabFragment>().binding.resultList
        // The first page holds 50 sentences; waiting for the adapter as well lets the observer
        // below attach to it.
        waitUntil { sentence.sentenceList.items.size == 50 && list.adapter != null }
        val inserted = mutableListOf<Pair<Int, Int>>()
        // Registered after the first page, so only later insertions are recorded.
        list.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                inserted += positionStart to itemCount
            }
        })
        // Scrolling to the last row is what makes the next page load.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // The wait needs both the grown sentence list and a recorded insertion; the assertion then
        // requires exactly one insert event.
        waitUntil { sentence.sentenceList.items.size == 54 && inserted.isNotEmpty() }
        // The next page's rows (four sentences) are inserted after the 50 sentences and 3 ads.
        assertEquals(listOf(53 to 4), inserted)
        // The new last row must be bindable: scrolling there has to yield a view holder.
        val last = sentence.mergedItems.items.size - 1
        list.scrollToPosition(last)
        waitUntil { list.findViewHolderForAdapterPosition(last) != null }
    }

    @Test
    fun thesaurusDetailAndRelatedWord() {
        val activity = startMain().get()
        activity.searchOn(SearchTab.THESAURUS, "run")
        val list = activity.searchTab<ThesaurusTabFragment>().binding.resultList
        waitUntil { list.views().isNotEmpty() }
        // Clicking the first thesaurus row opens the tag detail fragment.
        list.views()[0].performClick()
        waitUntil { activity.dictionary().tagDetailFragment?.view != null }
        val detail = activity.dictionary().tagDetailFragment!!.requireView()
        // The detail lists 反意語 and walk among its texts.
        assertTrue(texts(detail).containsAll(listOf("反意語", "walk")))
        // The first image in tree order copies the detail; every clipboard line must appear among
        // the detail's texts.
        detail.all().first { it is ImageView }.performClick()
        assertTrue(texts(detail).containsAll(activity.clip().split("\n")))
        val related = ArrayList<View>()
        // findViewsWithText matches case-insensitively on contained text, and the first match is
        // taken as the walk link.
        detail.findViewsWithText(related, "walk", View.FIND_VIEWS_WITH_TEXT)
        related.first().performClick()
        // Following a related word closes the detail and puts that word into the search.
        waitUntil { activity.dictionary().tagDetailFragment == null }
        assertEquals("walk", activity.dictionary().getSearchText())
    }

    @Test
    fun concordanceExamplesSortAndStatistics() {
        val activity = startMain().get()
        activity.searchOn(SearchTab.CONCORDANCE, "run")
        val tab = activity.searchTab<ConcordanceTabFragment>()
        // What the list shows: the adapter's model, set once a load has ended.
        fun shown() = (tab.binding.resultList.adapter as? ConcordanceAdapter)?.model
        waitUntil { shown()?.examples != null }
        // The list has two rows beyond the examples.
        assertEquals(shown()!!.examples!!.size + 2, tab.binding.resultList.adapter!!.itemCount)
        val leftTwo = shown()!!.examples
        val row = tab.binding.resultList.views().first { it.findViewById<View>(R.id.copy) != null }
        row.findViewById<View>(R.id.copy)!!.performClick()
        // A copy button copies its row's first text.
        assertEquals(texts(row).first(), activity.clip())
        val spinner = tab.binding.resultList.views().firstNotNullOf { it.findViewById<Spinner>(R.id.selector) }
        // Spinner position 3 selects ExamplesRightOne and 2 StatisticsLeftTwo; the new examples
        // must differ from the first ones.
        spinner.setSelection(3)
        waitUntil { shown()?.choice == ConcordanceChoice.ExamplesRightOne }
        assertNotEquals(leftTwo, shown()!!.examples)
        spinner.setSelection(2)
        waitUntil { shown()?.choice == ConcordanceChoice.StatisticsLeftTwo }
        // The statistics rows come with the radios of the four positions.
        fun radio() = tab.binding.resultList.views().firstNotNullOfOrNull { it.findViewById<RadioButton>(R.id.oneRight) }
        waitUntil { radio() != null }
        // In statistics mode the item count is again two more than the lemma counts.
        assertEquals(shown()!!.lemmaToCntList!!.size + 2, tab.binding.resultList.adapter!!.itemCount)
        // The oneRight radio switches to StatisticsRightOne, which has counts but no examples.
        radio()!!.performClick()
        waitUntil { shown()?.choice == ConcordanceChoice.StatisticsRightOne }
        assertFalse(shown()!!.lemmaToCntList.isNullOrEmpty())
        assertNull(shown()!!.examples)
    }

    @Test
    fun headerCollapsesOnScrollDownAndExpandsOnScrollUp() {
        val activity = startMain().get()
        val helper = activity.dictionary().transitionHelper!!
        // The margin runs from 0 with the header shown to maxMargin with it collapsed, as the
        // assertions below check.
        val max = helper.getTopState().maxMargin!!
        assertTrue(max > 0)
        // The listener is driven by direct calls, not by a real scroll.
        val listener = ConcordanceScrollListener(activity.searchTab<DictionaryWordListFragment>())
        // A list scrolled past the header; its content is `range` long, the view `height` high.
        fun list(height: Int, range: Int) = object : RecyclerView(activity) {
            override fun computeVerticalScrollOffset() = max + 100
            override fun computeVerticalScrollRange() = range
            override fun computeVerticalScrollExtent() = 1000
        }.also { it.layout(0, 0, 1000, height) }
        // A drag is reported as DRAGGING, one onScrolled with dy, then SETTLING, in that order.
        fun drag(list: RecyclerView, dy: Int) {
            listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_DRAGGING)
            listener.onScrolled(list, 0, dy)
            listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_SETTLING)
        }
        // Too little to scroll for the header's height: the header stays.
        drag(list(100, 1100), 40)
        assertEquals(0, helper.getTopState().margin)
        val long = list(1000, 5000)
        // A 40 px drag on a 5000-range list in a 1000-high view moves the margin all the way to
        // max, not by 40.
        drag(long, 40)
        assertEquals(max, helper.getTopState().margin)
        // Dragging up by max brings the margin back to 0.
        drag(long, -max)
        assertEquals(0, helper.getTopState().margin)
    }
}
