/*
 * Adapter that forwards a concordance choice to the view model's concordance loader; callers of
 * both kinds take the same path, so each choice leads straight to a load.
 */
package app.ui.listeners

import jp.telnovik.smpapp.ejje.ui.ConcordanceTabFragment
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryConcordance

/**
 * A choice of the concordance tab, from its statistics radios (kind 0) or its sort spinner
 * (kind 1): loads the examples or statistics of that choice.
 */
class StatisticsSelectCallback(
    val fragment: ConcordanceTabFragment,
    val kind: Int,
) : (DictionaryConcordance.ConcordanceChoice) -> Unit {
    override fun invoke(choice: DictionaryConcordance.ConcordanceChoice) {
        fragment.viewModel.concordance.loadConcordance(choice)
    }
}
