/*
 * Shows a word list under a fixed header row, with audio, edit, checkbox and tap handling for each
 * word. Selection lives in selectedSeqIds: WordCheckListener updates it, and onBindViewHolder
 * reads it to restore each recycled checkbox, so checks survive scrolling. Row listeners are given
 * this adapter and read its callbacks when they fire. The audio play and stop callbacks are fired
 * again as a row whose word is playing is attached to or detached from the window.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding.EmptyViewBinding
import app.binding.WordListItemBinding
import app.dictionary.word.MiscCallbackLambda
import app.ui.listeners.WordAudioClickListener
import app.ui.listeners.WordSelectCallback
import app.wordlist.FragmentCallback
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.model.WordListResponse

class WordListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * SeqIds of checked words, matched by value in onBindViewHolder; remove drops the first match.
     */
    val selectedSeqIds = ArrayList<Long>()

    var words: ArrayList<WordListResponse.Word>? = null
    var wordSelectCallback: MiscCallbackLambda? = null
    var wordDeselectCallback: ((Long) -> Unit)? = null
    var headerListener: FragmentCallback? = null
    var wordClickCallback: WordSelectCallback? = null
    var audioPlayCallback: WordAudioClickListener? = null
    var audioStopCallback: (() -> Unit)? = null
    /**
     * Read on every bind, so a change takes effect only once the rows are rebound.
     */
    var showCheckboxes = false

    override fun getItemCount(): Int {
        words?.let {
        	// A null or empty list gives no rows at all, not even the header; otherwise the header
        	// adds one. Example: 5 words give 6 rows.
        	if (it.isEmpty()) return 0
            return it.size + 1
        }
        return 0
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is the header; every other position is a word.
        if (position == 0)
            return TYPE_HEADER
        return TYPE_WORD
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val item = (holder as WordViewHolder<*>).binding
        if (item is WordListItemBinding) {
            if (item.word?.isPlayingAudio == true) {
                // When a row whose word is still playing scrolls back in, playback is handed this
                // row's audio view again.
                audioPlayCallback?.invoke(item.audioView, item.word)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val item = (holder as WordViewHolder<*>).binding
        if (item is WordListItemBinding) {
            if (item.word?.isPlayingAudio == true) {
                // Playback is stopped when a row whose word is playing leaves the window.
                audioStopCallback?.invoke()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as WordViewHolder<*>
        val item = viewHolder.binding
        val words = this.words
        // The header row has an EmptyViewBinding and skips this branch; words[position - 1] maps
        // the adapter position to a word index.
        if (item is WordListItemBinding && words != null) {
        	val word = words[position - 1]
            if (word != null && words != null) {
                val checkBox = item.checkBox
                item.setWord(word)
                checkBox.visibility = if (showCheckboxes) View.VISIBLE else View.GONE

                item.audioView.setOnClickListener(WordHolderClickListener(0, this, viewHolder))
                item.editView.setOnClickListener(WordEditClickListener(this, word))

                // The old listener is removed and the new one attached after isChecked is set, so
                // restoring a recycled checkbox's state runs no WordCheckListener.
                val checkedItem = selectedSeqIds.find { wordSeqId -> wordSeqId == words[position - 1].seqId }
                checkBox.setOnCheckedChangeListener(null)
                checkBox.isChecked = checkedItem != null
                checkBox.setOnCheckedChangeListener(
                    WordCheckListener(
                        adapter = this,
                        word = word,
                        words = words,
                        position = position
                    )
                )

                // Each bind attaches a new listener holding the current list and position, so a
                // recycled row reports its new word.
                item.root.setOnClickListener(WordClickListener(this, words, position))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ViewDataBinding

        // Each view type from getItemViewType inflates its own layout; an unknown type throws
        // IllegalStateException.
        when (viewType) {
            TYPE_HEADER -> {
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_header,
                    parent,
                    false, null
                ) as EmptyViewBinding
            }

            TYPE_WORD -> {
                binding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.item_word,
                    parent,
                    false, null
                ) as WordListItemBinding
            }

            else -> {
            	throw IllegalStateException()
            }
        }

        return WordViewHolder(binding)
    }

    companion object {
        private const val TYPE_HEADER = 1
        private const val TYPE_WORD = 2
    }
}
