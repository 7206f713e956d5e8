/*
 * When the second mode button becomes checked, sets the ranking fragment's ranking type to 1 and
 * reloads the ranking; unchecking does nothing.
 */
package app.ui.listeners

import android.widget.CompoundButton
import jp.telnovik.smpapp.ejje.ui.VocabularyTestRankingFragment

/**
 * Listener for the second mode radio button.
 */
class SecondModeCheckListener(private val owner: VocabularyTestRankingFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if(isChecked) {
            owner.rankingType = 1
            owner.refreshRanking()
        }
    }
}
