/*
 * Radio-button listener that reacts only when a button becomes checked; unchecked events are
 * ignored, and a null description is passed through as it is.
 */
package app.ui.listeners

import android.widget.CompoundButton
import jp.telnovik.smpapp.ejje.ui.WordListEditDescriptionFragment

/**
 * A dictionary radio button: the newly checked one shows its explanations.
 */
class ExplanationCheckedListener(
    private val fragment: WordListEditDescriptionFragment,
    private val description: String?
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            fragment.selectMatchingElements(description)
        }
    }
}
