/*
 * Opens the vocabulary-test chart as a child of a DiagnosticTestFragment, with at most one open at
 * a time. A click is ignored while the categoryFragment slot holds an added fragment. Otherwise it
 * logs a screen event and adds a chart fragment with REQUEST 2 to the child container on the back
 * stack.
 */
package app.ui.listeners

import android.os.Bundle
import android.view.View
import jp.telnovik.smpapp.ejje.ui.DiagnosticTestFragment
import jp.telnovik.smpapp.ejje.ui.VocabularyTestChartFragment
import speaker.AnalyticsLogger

class ChartTabClickListener(
    private val fragment: DiagnosticTestFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        val activeFragment = fragment.categoryFragment
        if ((activeFragment != null) && activeFragment.isAdded) return

        AnalyticsLogger.logScreenEvent(fragment.context, "vt.chart")
        val nextFragment = VocabularyTestChartFragment()
        nextFragment.arguments = Bundle().apply {
            putInt("REQUEST", 2)
        }
        with(fragment.childFragmentManager.beginTransaction()) {
            addToBackStack(null)
            add(fragment.binding.childContainer.id, nextFragment, "childFragment")
            commit()
        }
        // Storing the new fragment here is what lets the guard above ignore later clicks while it
        // stays added.
        fragment.categoryFragment = nextFragment
    }
}
