/*
 * Shows a concordance result as two fixed header rows followed by one row per entry. It switches
 * between a statistics view of lemma/count pairs and an example view of highlighted HTML
 * sentences, chosen by model.choice.isStatistics. getItemCount, getItemViewType and
 * onBindViewHolder all rely on the same layout: position 0 is a spinner header, position 1 is a
 * radio header or an item header, and any position n ≥ 2 maps to list index n − 2. The spinner,
 * radio and lemma listeners are each built with this adapter.
 */
package app.adapter

import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.AbstractRadioBinding
import app.binding.AbstractWordCountBinding
import app.binding.SpaceBaseBinding
import app.binding.SpinnerBaseBinding
import app.binding.TextSpanBaseBinding
import app.ui.listeners.ConcordanceCopyCallback
import app.ui.listeners.HtmlUtils
import app.ui.listeners.StatisticsSelectCallback
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.viewmodel.dictionary.DictionaryConcordance

class ConcordanceAdapter : RecyclerView.Adapter<WordViewHolder<*>>() {
    /**
     * Read by every count, type and bind call, so it must be assigned before the RecyclerView
     * first queries the adapter; replacing it needs a notify call before the rows follow it.
     */
    lateinit var model: DictionaryConcordance.ConcordanceResult
    lateinit var clickHandler: StatisticsSelectCallback
    lateinit var wordHandler: StatisticsSelectCallback
    lateinit var viewHandler: ConcordanceCopyCallback
    lateinit var concordanceType: DictionaryConcordance.ConcordanceChoice

    override fun getItemCount(): Int {
        val size = model.run {
            // A null list counts as zero entries, so a missing result still produces the two
            // header rows.
            if (this.choice.isStatistics) this.lemmaToCntList?.size ?: 0 else examples?.size ?: 0
        }
        // The two extra rows are the headers at positions 0 and 1; for example, 5 lemma counts
        // give 7 rows.
        return size + 2
    }

    /**
     * Statistics mode uses type 1 for the spinner, 2 for the radio header and 3 for each count
     * row. Example mode uses 1, then 4 for the item header and 5 for each sentence row. These
     * numbers must match the branches in onCreateViewHolder, which throws on any other type.
     */
    override fun getItemViewType(position: Int) = if (model.choice.isStatistics) when (position) {
        0 -> 1
        1 -> 2
        else -> 3
    } else when (position) {
        0 -> 1
        1 -> 4
        else -> 5
    }

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): WordViewHolder<*> {
        val inflater = LayoutInflater.from(group.context)
        val binding = when (viewType) {
            1 -> DataBindingUtil.inflate<SpinnerBaseBinding>(inflater, R.layout.item_concordance_header, group, false)
            2 -> DataBindingUtil.inflate<AbstractRadioBinding>(
                inflater,
                R.layout.item_concordance_total_header,
                group,
                false
            )
            3 -> DataBindingUtil.inflate<AbstractWordCountBinding>(
                inflater,
                R.layout.item_concordance_total_item,
                group,
                false
            )
            4 -> DataBindingUtil.inflate<SpaceBaseBinding>(
                inflater,
                R.layout.item_concordance_item_header,
                group,
                false
            )
            5 -> DataBindingUtil.inflate<TextSpanBaseBinding>(inflater, R.layout.item_concordance_item, group, false)
            else -> throw IllegalStateException()
        }
        if (binding is SpinnerBaseBinding) {
            with(binding.spinner) {
                adapter = ArrayAdapter.createFromResource(
                    binding.spinner.context,
                    R.array.concordance_spinner,
                    android.R.layout.simple_spinner_item
                ).apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
                // Maps the choice ordinal to a spinner row: ordinals 0 to 3 all select row 2, and
                // ordinals 4, 5, 6 and 7 select rows 0, 1, 3 and 4; any other ordinal throws. For
                // example, ordinal 5 selects row 1.
                setSelection(
                    when (model.choice.ordinal) {
                        0, 1, 2, 3 -> 2
                        4 -> 0
                        5 -> 1
                        6 -> 3
                        7 -> 4
                        else -> throw NoWhenBranchMatchedException()
                    }
                )
                // Set only here, so the spinner listener is attached once per created holder
                // rather than on every bind.
                onItemSelectedListener = ConcordanceSpinnerListener(this@ConcordanceAdapter)
            }
        }
        return WordViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WordViewHolder<*>, position: Int) {
        val binding = holder.binding
        if (binding is AbstractRadioBinding) {
            with(binding) {
                // Only ordinals 0 to 3 check a button (two-left, one-left, one-right, two-right);
                // any other ordinal leaves the group's checked state unchanged.
                when (model.choice.ordinal) {
                    0 -> {
                        twoLeftButton.isChecked = true
                    }
                    1 -> {
                        oneLeftButton.isChecked = true
                    }
                    2 -> {
                        oneRightButton.isChecked = true
                    }
                    3 -> {
                        twoRightButton.isChecked = true
                    }
                    else -> {
                    }
                }
                // The listeners are attached after the checked state is set, so on a freshly
                // created holder the isChecked assignment above fires none of them.
                twoLeftButton.setOnCheckedChangeListener(StatisticsLeftTwoListener(this@ConcordanceAdapter))
                oneLeftButton.setOnCheckedChangeListener(StatisticsLeftOneListener(this@ConcordanceAdapter))
                oneRightButton.setOnCheckedChangeListener(StatisticsRightOneListener(this@ConcordanceAdapter))
                twoRightButton.setOnCheckedChangeListener(StatisticsRightTwoListener(this@ConcordanceAdapter))
            }
        } else if (binding is AbstractWordCountBinding) {
            // Row n shows lemmaToCntList[n − 2], read as [word, count]; a null list leaves the row
            // unbound.
            val item = model.lemmaToCntList?.get(position - 2) ?: return
            // The first count row, at position 2, hides its top border, so no line appears
            // directly under the radio header.
            binding.borderTopView.visibility = if (position == 2) View.GONE else View.VISIBLE
            binding.wordView.text = item[0]
            binding.countView.text = item[1]
        } else if (binding is TextSpanBaseBinding) {
            if (model.examples == null) return
            val html = model.run {
                // In statistics mode, or when position − 2 is past the end of examples, the row
                // gets empty text instead of indexing out of range.
                if (!choice.isStatistics && examples!!.size > position - 2) {
                    val word = examples[position - 2]
                    val highlighter = highlighter
                    // The highlighter's firstPattern replacement runs before secondPattern, and
                    // only then is the result parsed as HTML; a null example becomes empty text.
                    if (word != null) HtmlUtils.fromHtml(
                        word.replace(highlighter.firstPattern, highlighter.highlighted)
                            .replace(highlighter.secondPattern, highlighter.replacement)
                    ) else SpannedString("")
                } else SpannedString("")
            }
            binding.setText(html)
            // A new listener replaces the old one on every bind, so a recycled row never keeps its
            // previous holder's listener.
            binding.icon.setOnClickListener(LemmaClickListener(this, holder))
        }
    }
}
