/*
 * Opens the explanation editor over a word's edit screen. A WordListEditDescriptionFragment gets
 * request code 1, the group and sequence ids, the lemma and the current description; it is added
 * on the back stack in the edit layout and kept in descriptionFragment.
 */
package app.ui.listeners

import android.os.Bundle
import android.view.View
import speaker.AnalyticsLogger
import jp.telnovik.smpapp.ejje.model.WordListResponse
import jp.telnovik.smpapp.ejje.ui.WordEditFragment
import jp.telnovik.smpapp.ejje.ui.WordListEditDescriptionFragment

class EditExplanationClickListener(
    val fragment: WordEditFragment,
    val groupIdStr: String,
    val seqId: Long,
    val word: WordListResponse.Word
) : View.OnClickListener {

    override fun onClick(view: View) {

        val newFragment = WordListEditDescriptionFragment().apply {
            arguments = Bundle().apply {
                putInt("REQUEST", 1)
                putString("groupIdStr", groupIdStr)
                putLong("seqId", seqId)
                putString("lemma", word.lemma)
                // A word without a description passes null here.
                putString("description", word.description)
            }
        }

        val fm = fragment.childFragmentManager
        fm.beginTransaction().apply {
            addToBackStack(null)
            add(fragment.binding.editDescriptionLayout.id, newFragment, "description")
            commit()
        }
        fragment.descriptionFragment = newFragment

        AnalyticsLogger.logButtonPressed(view.context, "dictionary.uwl.edit.explanation")
    }
}
