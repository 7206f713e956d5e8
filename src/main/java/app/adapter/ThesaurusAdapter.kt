/*
 * Shows a nullable list of thesaurus entries in one layout, and a null list gives zero rows. Each
 * bind sets the entry on the binding and sends a click on its container to
 * ApiThesaurusClickListener with this adapter and the entry.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ThesaurusBaseBinding
import app.ui.listeners.ThesaurusLoadedCallback
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryThesaurus

class ThesaurusAdapter : RecyclerView.Adapter<WordViewHolder<*>>() {
    var thesauruses: List<DictionaryThesaurus.ApiThesaurus>? = null
    lateinit var listener: ThesaurusLoadedCallback


    /**
     * A null list and an empty list both give 0 rows; any other list gives its size.
     */
    override fun getItemCount() = thesauruses?.let { if (it.isEmpty()) 0 else it.size } ?: 0

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): WordViewHolder<*> {
        return WordViewHolder(
            DataBindingUtil.inflate<ThesaurusBaseBinding>(
                LayoutInflater.from
                    (group.context),
                R.layout.item_thesaurus,
                group,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: WordViewHolder<*>, position: Int) {
        val binding = holder.binding
        if (binding is ThesaurusBaseBinding) {
            // The non-null assertion holds only because getItemCount returns 0 while thesauruses
            // is null. Setting it to null without notifying the adapter would make a later bind
            // throw here.
            val thesaurus = thesauruses!![position]
            binding.setThesaurus(thesaurus)
            binding.container.setOnClickListener(ApiThesaurusClickListener(this, thesaurus))
        }
    }
}
