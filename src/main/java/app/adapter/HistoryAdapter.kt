/*
 * Shows search-history lemmas, optionally mixed with incremental-search suggestions, followed by
 * one fixed footer row. setItems stores the lemmas and setIncrementalWords stores the suggestions.
 * Both rebuild items and refresh the whole list, and items is the only list the count, type and
 * bind methods read. History rows get a row click and an icon click listener, suggestion rows get
 * one click listener, and the footer gets a dialog click listener.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListItemBinding
import app.binding.ViewOnlyBinding
import app.binding.WordMeaningBinding
import app.ui.listeners.FocusSearchBarAction
import app.ui.listeners.HistoryDeleteAction
import app.wordlist.FragmentCallback
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.model.Incremental

class HistoryAdapter : RecyclerView.Adapter<WordViewHolder<*>>() {
    /**
     * Holds the last list passed to setItems, so setIncrementalWords can rebuild the rows without
     * receiving it again.
     */
    private val lemmas = ArrayList<String>()

    var items = ArrayList<HybridItem>()

    lateinit var wordStore: FragmentCallback

    lateinit var listener: HistoryDeleteAction

    lateinit var historyListener: FocusSearchBarAction

    private val wordInfos = ArrayList<Incremental.WordInfo>()

    /**
     * The extra row is the footer, which always sits at position items.size, even when items is
     * empty.
     */
    override fun getItemCount(): Int = items.size + 1

    /**
     * The footer is type 2, history rows are type 0 and suggestion rows are type 1;
     * onCreateViewHolder inflates the footer for any type other than 0 and 1.
     */
    override fun getItemViewType(position: Int): Int = when (position) {
        items.size -> 2
        else -> if (items[position].isHistory) 0 else 1
    }

    override fun onBindViewHolder(holder: WordViewHolder<*>, position: Int) {
        val binding = holder.binding
        if (binding is WordMeaningBinding) {
            items[position].run {
                // A null lemma or meaning is shown as empty text, and the empty label is still
                // passed to the click listener.
                val label = lemma ?: ""
                binding.wordView.text = label
                binding.mboundView1.text = meaning ?: ""

                binding.wordLayout.setOnClickListener(ThesaurusClickListener(0, this@HistoryAdapter, label))
            }
        } else if (binding is ListItemBinding) {
            items[position].run {
                val label = lemma ?: ""
                binding.labelView.text = label

                binding.rootLayout.setOnClickListener(
                    FragmentActionClickListener(
                        0,
                        this@HistoryAdapter, label
                    )
                )

                binding.iconView.setOnClickListener(
                    RelatedWordClickListener(
                        this@HistoryAdapter,
                        label,
                        position
                    )
                )
            }
        } else if (binding is ViewOnlyBinding) {
            binding.contentView.setOnClickListener(DialogClickListener(this, 0))
        }
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): WordViewHolder<*> {
        return WordViewHolder(
            when (viewType) {
                0 -> DataBindingUtil.inflate<ListItemBinding>(
                    LayoutInflater.from(group.context),
                    R.layout.item_query_history_item,
                    group,
                    false
                )
                1 -> DataBindingUtil.inflate<WordMeaningBinding>(
                    LayoutInflater.from(group.context),
                    R.layout.item_incremental,
                    group,
                    false
                )
                else -> DataBindingUtil.inflate<ViewOnlyBinding>(
                    LayoutInflater.from(group.context),
                    R.layout.item_query_history_bottom,
                    group,
                    false
                )
            }
        )
    }

    /**
     * Removes one row, then notifies the removal and the rows after it. For example, with 5 items,
     * removing position 2 leaves 4, so count = 4 − 1 = 3 rows starting at 2 (two items and the
     * footer). An out-of-range position falls back to a full refresh. lemmas is left unchanged, so
     * the next rebuild shows the entry again if lemmas still contains it.
     */
    @Synchronized
    fun removeItem(position: Int) {
        try {
            items.removeAt(position)
            notifyItemRangeRemoved(position, 1)
            val count: Int = items.size - (position - 1)
            notifyItemRangeChanged(position, count)
        } catch (e: IndexOutOfBoundsException) {
            notifyDataSetChanged()
        }
    }

    @Synchronized
    fun setItems(lemmas: ArrayList<String>?, isIncremental: Boolean) {
        // A null list is ignored, and the previous lemmas and items stay as they are.
        lemmas ?: return
        this.lemmas.clear()
        this.lemmas.addAll(lemmas)
        rebuildItems(isIncremental)
    }

    /**
     * In incremental mode, at most two history lemmas that do not match any suggestion come first,
     * followed by every suggestion. Otherwise every lemma becomes a history row. For example,
     * lemmas [run, ran, walk] with suggestions [run, runner] give [ran, walk, run, runner].
     */
    private fun rebuildItems(isIncremental: Boolean) {
        if (isIncremental) {
            val historiesToSubmit = ArrayList<HybridItem>()
            for (string in lemmas) {
                if (wordInfos.filter { string == it.lemma }.isEmpty()) historiesToSubmit +=
                    HybridItem(string)
                if (historiesToSubmit.size == 2) break
            }
            for (info in wordInfos) {
                historiesToSubmit += HybridItem(false, info.lemma, info.meaning())
            }
            // items is replaced with a new list rather than changed in place, and the full refresh
            // then redraws every row.
            this.items = historiesToSubmit
            this.notifyDataSetChanged()
        } else {
            val historiesToSubmit = ArrayList<HybridItem>()
            for (string in lemmas) {
                historiesToSubmit += HybridItem(string)
            }
            this.items = historiesToSubmit
            this.notifyDataSetChanged()
        }
    }

    @Synchronized
    fun setIncrementalWords(words: ArrayList<Incremental.WordInfo>?) {
        // A null argument clears the suggestions but does not rebuild, so the rows keep showing
        // the old suggestions until the next setItems or a non-null call.
        wordInfos.clear()
        if (words != null) {
            wordInfos.addAll(words)
            rebuildItems(true)
        }
    }

    /**
     * isHistory chooses the row type; the one-argument constructor makes a history row with no
     * meaning.
     */
    data class HybridItem(val isHistory: Boolean, val lemma: String?, val meaning: String?) {
        constructor(lemma: String) : this(true, lemma, null)
    }

}
