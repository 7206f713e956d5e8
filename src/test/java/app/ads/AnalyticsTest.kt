/*
 * Checks event names through the log lines tagged "FA": one event comes from the Java sort
 * listener and four from AnalyticsLogger, of which two must be dropped.
 */
package app.ads

import androidx.fragment.app.FragmentActivity
import android.view.MotionEvent
import android.view.View
import app.ui.listeners.SearchTab
import app.ui.listeners.SortTouchListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import speaker.AnalyticsLogger

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    @Test
    fun javaAndKotlinCallersLogTheirEventsAndEmptyActionsFollowTheirRules() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // Java: the word list's sort control logs its touch statically.
        SortTouchListener().onTouch(View(activity), MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // Kotlin: a dictionary event is named by its tab; an empty action keeps only the tab.
        AnalyticsLogger.logDictionaryEvent(activity, SearchTab.SENTENCE, "copy")
        AnalyticsLogger.logDictionaryEvent(activity, SearchTab.DICTIONARY, "")
        // A plain button press or screen event with an empty action is dropped.
        AnalyticsLogger.logButtonPressed(activity, "")
        AnalyticsLogger.logScreenEvent(activity, "")

        // Each message is cut to the text between "eventAction=" and the next "}", leaving only
        // the action name.
        val actions = ShadowLog.getLogsForTag("FA").map { it.msg.substringAfter("eventAction=").substringBefore("}") }
        // Three entries come from five calls: the empty button and screen actions log nothing,
        // while the empty dictionary action still logs its tab.
        assertEquals(listOf("dictionary.uwl.sort", "dictionary.sentence.copy", "dictionary.meaning"), actions)
    }
}
