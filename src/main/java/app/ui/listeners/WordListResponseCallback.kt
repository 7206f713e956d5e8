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
        val f = fragment

        // The response is stored even when it is null.
        f.wordList = wordListResponse

        // A null seqId matches only words whose seqId is also null.
        val matched = wordListResponse?.wordList?.firstOrNull { it.seqId == seqId }

        if (matched != null) {
            f.subtitle = f.getString(R.string.wordlist_edit_title, matched.lemma)
            f.refresh()

            f.binding.setWord(matched)

            val description = matched.description
            // A null description leaves the text already shown.
            if (description != null) {
                f.binding.descriptionView.text = HtmlUtils.fromHtml(description)
            }

            f.word = matched
            val groupId = f.groupId
            // Edit, move and delete actions are attached only when both the group and the seqId
            // are known. Otherwise the views keep any earlier listeners.
            if (groupId != null && seqId != null) {
                f.binding.descriptionView.setOnClickListener(
                    EditExplanationClickListener(f, groupId, seqId, matched)
                )
                f.binding.sentenceLayout.setOnClickListener(
                    EditExampleClickListener(f, groupId, seqId, matched)
                )
                f.binding.groupNameView.setOnClickListener(
                    EditFolderClickListener(f, groupId, seqId)
                )
                f.binding.deleteCardView.setOnClickListener(DialogClickListener(f, 2))
            }
        }

        // The group is bound even when no word matched.
        wordListResponse?.groups
            ?.firstOrNull { it.groupIdStr == f.groupId }
            ?.let { f.binding.setGroup(it) }
    }
}
