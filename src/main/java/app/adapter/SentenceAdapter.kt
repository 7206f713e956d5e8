/*
 * Lists sentences in one layout. Each bind sets the sentence on the binding and sends a click on
 * its checkbox to SentenceClickListener with this adapter, the sentence and its position. Callers
 * fill sentences directly and must notify the adapter before the change shows.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.AbstractSentenceBinding
import app.ui.listeners.SentenceSelectedCallback
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.model.SentenceListResult

class SentenceAdapter : RecyclerView.Adapter<WordViewHolder<*>>() {
    val sentences = ArrayList<SentenceListResult.Sentence>()
    lateinit var listener: SentenceSelectedCallback

    override fun getItemCount() = sentences.size

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): WordViewHolder<*> {
        return WordViewHolder(
            DataBindingUtil.inflate<AbstractSentenceBinding>(
                LayoutInflater.from(group.context),
                R.layout.item_word_edit_sentence,
                group,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: WordViewHolder<*>, position: Int) {
        val binding = holder.binding
        if (binding is AbstractSentenceBinding) {
            val sentence = sentences[position]
            binding.setSentence(sentence)
            // The position passed in is fixed at bind time, so a row that moves without being
            // rebound keeps the old value.
            binding.selectedCheckBox.setOnClickListener(SentenceClickListener(this, sentence, position))
        }
    }
}
