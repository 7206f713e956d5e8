/*
 * Fills the word edit screen from a word list response. The response is stored, and the word whose
 * seqId matches is bound to the views along with its HTML description. Edit listeners for the
 * description, example, folder and delete card are then attached. The group whose groupIdStr
 * equals the fragment's groupId is bound last, whether or not a word matched.
 */
package app.ui.listeners

import app.adapter.DialogClickListener
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.model.WordListResponse
import jp.telnovik.smpapp.ejje.ui.WordEditFragment

class WordListResponseCallback(
    val fragment: WordEditFragment,
    val seqId: Long?
) : Function1<WordListResponse?, Unit> {

    override fun invoke(wordListResponse: WordListResponse?) {

        fragment.wordList = wordListResponse

        val matched = wordListResponse?.wordList?.firstOrNull { it.seqId == seqId }

        // With no match, including a null response, the word views keep what they showed before.
        if (matched != null) {
            fragment.subtitle = fragment.getString(R.string.wordlist_edit_title, matched.lemma)
            fragment.refresh()

            fragment.binding.setWord(matched)

            val description = matched.description
            // A null description leaves the previous text in place.
            if (description != null) {
                fragment.binding.descriptionView.text = HtmlUtils.fromHtml(description)
            }

            fragment.word = matched
            val groupId = fragment.groupId
            // Listeners are attached only when both ids are known, because the edit listeners take
            // them as non-null values.
            if (groupId != null && seqId != null) {
                fragment.binding.descriptionView.setOnClickListener(
                    EditExplanationClickListener(fragment, groupId, seqId, matched)
                )
                fragment.binding.sentenceLayout.setOnClickListener(
                    EditExampleClickListener(fragment, groupId, seqId, matched)
                )
                fragment.binding.groupNameView.setOnClickListener(
                    EditFolderClickListener(fragment, groupId, seqId)
                )
                fragment.binding.deleteCardView.setOnClickListener(DialogClickListener(fragment, 2))
            }
        }

        wordListResponse?.groups
            ?.firstOrNull { it.groupIdStr == fragment.groupId }
            ?.let { fragment.binding.setGroup(it) }
    }
}
