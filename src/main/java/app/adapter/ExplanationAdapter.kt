/*
 * Shows a nullable list of explanation elements in one layout, and a null list gives zero rows.
 * Each bind sets the element on the binding and sends a click on its selectable text to
 * ExplanationElementClickListener with this adapter, the element and its position.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.AbstractElementBinding
import app.ui.listeners.ExplanationLoadedCallback
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.model.ExplanationResponse

class ExplanationAdapter : RecyclerView.Adapter<WordViewHolder<*>>() {
    /**
     * Replacing this list needs a notify call before the rows change.
     */
    var elements: List<ExplanationResponse.Element>? = null
    lateinit var listener: ExplanationLoadedCallback

    override fun getItemCount() = elements?.size ?: 0

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): WordViewHolder<*> {
        return WordViewHolder(
            DataBindingUtil.inflate<AbstractElementBinding>(
                LayoutInflater.from(group.context),
                R.layout.item_word_edit_explanation,
                group,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: WordViewHolder<*>, position: Int) {
        val binding = holder.binding
        if (binding is AbstractElementBinding) {
            // If elements has become null since the count was taken, the row is left unbound
            // instead of throwing.
            val element = elements?.get(position) ?: return
            binding.setElement(element)
            binding.selectableTextView.setOnClickListener(ExplanationElementClickListener(this, element, position))
        }
    }
}
