/*
 * Opens the vocabulary-test ranking as a child of a DiagnosticTestFragment, with at most one open
 * at a time. A click is ignored while the testFragment slot holds an added fragment. Otherwise it
 * logs a screen event and adds a ranking fragment with REQUEST 3 to the child container on the
 * back stack.
 */
package app.ui.listeners

import android.os.Bundle
import android.view.View
import jp.telnovik.smpapp.ejje.ui.DiagnosticTestFragment
import jp.telnovik.smpapp.ejje.ui.VocabularyTestRankingFragment
import speaker.AnalyticsLogger

class RankingTabClickListener(
    private val fragment: DiagnosticTestFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        val activeFragment = fragment.testFragment
        if ((activeFragment != null) && activeFragment.isAdded) return

        AnalyticsLogger.logScreenEvent(fragment.context, "vt.ranking")
        val nextFragment = VocabularyTestRankingFragment()
        nextFragment.arguments = Bundle().apply {
            putInt("REQUEST", 3)
        }
        with(fragment.childFragmentManager.beginTransaction()) {
            addToBackStack(null)
            add(fragment.binding.childContainer.id, nextFragment, "childFragment")
            commit()
        }
        // Storing the fragment in this slot is what makes the guard above skip later clicks.
        fragment.testFragment = nextFragment
    }
}
