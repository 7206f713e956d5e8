/*
 * Keeps a word row's checkbox in step with WordListAdapter: checking reports the word's seqId to
 * wordSelectCallback and adds the seqId at the bound position to selectedSeqIds, while unchecking
 * reports to wordDeselectCallback and removes it.
 */
package app.adapter

import android.widget.CompoundButton
import jp.telnovik.smpapp.ejje.model.WordListResponse

internal class WordCheckListener(
    private val adapter: WordListAdapter,
    private val word: WordListResponse.Word,
    private val words: ArrayList<WordListResponse.Word>,
    private val position: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            adapter.wordSelectCallback?.invoke(word.seqId)
            // position is an adapter position, so position - 1 skips the header row.
            adapter.selectedSeqIds.add(words[position - 1].seqId)
        } else {
            adapter.wordDeselectCallback?.invoke(word.seqId)
            adapter.selectedSeqIds.remove(words[position - 1].seqId)
        }
    }
}
