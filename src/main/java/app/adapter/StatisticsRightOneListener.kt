/*
 * Sends the StatisticsRightOne concordance choice to the owning ConcordanceAdapter's wordHandler
 * when its button becomes checked; unchecking sends nothing, and nothing happens without a
 * handler.
 */
package app.adapter

import android.widget.CompoundButton
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryConcordance

internal class StatisticsRightOneListener(private val owner: ConcordanceAdapter) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val type = DictionaryConcordance.ConcordanceChoice.StatisticsRightOne
        if (isChecked) owner.wordHandler?.invoke(type)
    }
}
