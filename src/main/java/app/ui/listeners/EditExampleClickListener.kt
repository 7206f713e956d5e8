/*
 * Opens the example-sentence editor over a word's edit screen. On click it builds a
 * WordListSentenceFragment whose arguments carry request code 2, the group and sequence ids, the
 * lemma and both example sentences. It adds that fragment to the edit layout through the child
 * FragmentManager, keeps it in exampleFragment and logs the press.
 */
package app.ui.listeners

import android.os.Bundle
import android.view.View
import speaker.AnalyticsLogger
import jp.telnovik.smpapp.ejje.model.WordListResponse
import jp.telnovik.smpapp.ejje.ui.WordEditFragment
import jp.telnovik.smpapp.ejje.ui.WordListSentenceFragment

class EditExampleClickListener(
    val fragment: WordEditFragment,
    val groupIdStr: String,
    val seqId: Long,
    val word: WordListResponse.Word
) : View.OnClickListener {

    override fun onClick(view: View) {

        val newFragment = WordListSentenceFragment().apply {
            arguments = Bundle().apply {
                // REQUEST is the key BackNavigationFragment reads its request code from.
                putInt("REQUEST", 2)
                putString("groupIdStr", groupIdStr)
                putLong("seqId", seqId)
                putString("lemma", word.lemma)
                // If reibun is null, both sentence arguments are stored as null.
                putString("firstSentence", word.reibun?.firstSentence)
                putString("secondSentence", word.reibun?.secondSentence)
            }
        }

        val fm = fragment.childFragmentManager
        val transaction = fm.beginTransaction()
        // Because it is on the back stack, a back press removes the editor, and add leaves the
        // edit views underneath it.
        transaction.addToBackStack(null)
        transaction.add(
            fragment.binding.editDescriptionLayout.id,
            newFragment,
            "description"
        )
        transaction.commit()
        fragment.exampleFragment = newFragment

        AnalyticsLogger.logButtonPressed(view.context, "dictionary.uwl.edit.example")
    }
}
