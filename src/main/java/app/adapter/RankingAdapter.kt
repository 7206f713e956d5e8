/*
 * Shows ranking entries in two layouts: the first three positions use a top card and every later
 * position uses a plain row. Both layouts are bound from the same ranking object. Callers fill
 * rankings directly and must notify the adapter before the change shows.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.RankingCardBindingBase
import app.binding.RankingRowBindingBase
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.model.VtRankingResponse

class RankingAdapter : RecyclerView.Adapter<WordViewHolder<*>>() {
    /**
     * This list is also the position source for getItemViewType, so its order decides which
     * entries get the top card.
     */
    val rankings = ArrayList<VtRankingResponse.Ranking>()

    override fun getItemCount() = rankings.size

    /**
     * Positions 0, 1 and 2 get type 1, and position 3 onward gets type 2. onCreateViewHolder
     * treats any type other than 1 as a plain row.
     */
    override fun getItemViewType(position: Int) = when {
        position < 3 -> 1
        else -> 2
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): WordViewHolder<*> {
        return WordViewHolder(
            if (viewType == 1)
                DataBindingUtil.inflate<RankingCardBindingBase>(
                    LayoutInflater.from(group.context),
                    R.layout.item_ranking_top,
                    group,
                    false
                )
            else
                DataBindingUtil.inflate<RankingRowBindingBase>(
                    LayoutInflater.from(group.context),
                    R.layout.item_ranking,
                    group,
                    false
                )
        )
    }

    override fun onBindViewHolder(holder: WordViewHolder<*>, position: Int) {
        val ranking = rankings[position]
        val binding = holder.binding
        // Each layout's binding type is checked separately because the two share no binding type
        // here.
        if (binding is RankingCardBindingBase) {
            binding.setRanking(ranking)
        } else if (binding is RankingRowBindingBase) {
            binding.setRanking(ranking)
        }
    }
}
