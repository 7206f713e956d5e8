/*
 * Lists search result words beneath a fixed header row: position 0 is an empty header view and
 * position n shows words[n - 1]. Tapping a word row runs a SearchWordClickListener built with this
 * adapter and that word, and wordClickCallback is held here for it. Callers fill words and notify
 * the adapter themselves.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding.EmptyViewBinding
import app.binding.SearchFolderItemBindingBase
import app.dictionary.word.ResultDispatchLambda
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.model.SearchWordListResponse

class SearchWordListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val words = ArrayList<SearchWordListResponse.Word>()
    var wordClickCallback: ResultDispatchLambda? = null

    override fun getItemCount(): Int {
        // One extra row for the header, so an empty words list still shows the header.
        return words.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Example: 3 words give 4 rows, typed HEADER, WORD, WORD, WORD.
        if (position == 0) return HEADER
        return WORD
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as WordViewHolder<*>
        val item = viewHolder.binding
        if (item is SearchFolderItemBindingBase) {
            // Offset by one for the header; the header row has an EmptyViewBinding and skips this
            // branch.
            val word = words[position - 1]
            item.setWord(word)
            item.rootLayout.setOnClickListener(
                SearchWordClickListener(this, word)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ViewDataBinding
        // Any type other than HEADER inflates the search word layout.
        if (viewType == HEADER) {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_header,
                parent,
                false, null
            ) as EmptyViewBinding
        }
        else {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_word_list_search_folder,
                parent,
                false, null
            ) as SearchFolderItemBindingBase
        }

        return WordViewHolder(binding)
    }

    companion object {
        private const val HEADER = 0
        private const val WORD = 1
    }
}
