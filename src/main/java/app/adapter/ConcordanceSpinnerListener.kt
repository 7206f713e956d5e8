/*
 * Turns a spinner selection into a concordance choice and passes it to the owning
 * ConcordanceAdapter's clickHandler.
 */
package app.adapter

import android.view.View
import android.widget.AdapterView
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryConcordance

internal class ConcordanceSpinnerListener(private val owner: ConcordanceAdapter) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        // Positions 0 and 1 map to the two left example choices, 3 and 4 to the two right ones,
        // and 2 re-sends whatever the owner's concordanceType holds; any other position yields
        // null.
        val type: DictionaryConcordance.ConcordanceChoice? = when (position) {
            1 -> {
                DictionaryConcordance.ConcordanceChoice.ExamplesLeftOne
            }
            2 -> {
                owner.concordanceType
            }
            0 -> {
                DictionaryConcordance.ConcordanceChoice.ExamplesLeftTwo
            }
            3 -> {
                DictionaryConcordance.ConcordanceChoice.ExamplesRightOne
            }
            4 -> {
                DictionaryConcordance.ConcordanceChoice.ExamplesRightTwo
            }
            else -> {
                null
            }
        }

        // A null choice reaches no handler, and nothing is sent while clickHandler is unset.
        if (type != null) owner.clickHandler?.invoke(type)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Do nothing
    }

}
