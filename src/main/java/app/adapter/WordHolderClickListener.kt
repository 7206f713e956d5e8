/*
 * Plays the audio for a word row through the adapter's callback.
 */
package app.adapter

import android.view.View
import app.binding.WordListItemBinding

/**
 * A tap on a control of a word row; kind 0 is the speaker, which plays the row's word.
 */
internal class WordHolderClickListener(
    private val kind: Int,
    private val adapter: WordListAdapter,
    private val holder: WordViewHolder<*>
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The word is read from the holder's binding at click time, so a recycled row plays its
        // current word. A binding of another type, a null word or a null callback does nothing.
        val word = (holder.binding as? WordListItemBinding)?.word ?: return
        adapter.audioPlayCallback?.invoke(view, word)
    }
}
