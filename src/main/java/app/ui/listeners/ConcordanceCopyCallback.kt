package app.ui.listeners

import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.ui.ConcordanceTabFragment
import speaker.AnalyticsLogger

class ConcordanceCopyCallback(
    val fragment: ConcordanceTabFragment,
) : (String) -> Unit {
    override fun invoke(text: String) {
        // When callback is null nothing is copied, but the press is still logged.
        fragment.callback?.copy(R.string.submenu_concordance, text)
        AnalyticsLogger.logButtonPressed(fragment.context, "dictionary.concordance.copy")
    }
}
