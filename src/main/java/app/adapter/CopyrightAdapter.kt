package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.CopyrightItemBinding
import app.ui.listeners.CopyrightLinkCallback
import app.ui.listeners.HtmlUtils
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.model.Copyright

class CopyrightAdapter : RecyclerView.Adapter<WordViewHolder<*>>() {
    /**
     * Callers change this list directly and the adapter is not told, so they must call a notify
     * method before the change shows.
     */
    val copyrights = ArrayList<Copyright>()
    lateinit var listener: CopyrightLinkCallback

    override fun getItemCount() = copyrights.size

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): WordViewHolder<*> {
        return WordViewHolder(
            DataBindingUtil.inflate<CopyrightItemBinding>(
                LayoutInflater.from(
                    group.context
                ),
                R.layout.item_copyrights,
                group,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: WordViewHolder<*>, position: Int) {
        val model = copyrights[position]
        val binding = holder.binding
        if (binding is CopyrightItemBinding) {
            binding.setCopyright(model)
            binding.copyrightText.text = HtmlUtils.fromHtml(model.description)
            // The listener is replaced on every bind, so a recycled row always reports the entry
            // it currently shows.
            binding.mboundView0.setOnClickListener(CopyrightClickListener(model, this))
        }
    }

}
