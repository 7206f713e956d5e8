/*
 * Shows a list of word groups, one row per entry in the mutable groups list, and hands a click on
 * a row's title to a GroupClickListener built with this adapter and that group. Callers fill
 * groups and notify the adapter themselves, since nothing here reports changes.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.GroupItemBindingBase
import app.groups.GroupSelectListener
import jp.telnovik.smpapp.ejje.R
import jp.telnovik.smpapp.ejje.model.Groups

class GroupListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val groups = ArrayList<Groups.Group>()
    var groupListener: GroupSelectListener? = null

    override fun getItemCount(): Int {
        return groups.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses the same layout, so viewType is ignored.
        val binding = DataBindingUtil.inflate<GroupItemBindingBase>(
            LayoutInflater.from(parent.context),
            R.layout.item_add_word_group,
            parent,
            false,
            null
        )

        return WordViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as WordViewHolder<*>
        val groupBinding = viewHolder.binding

        if (groupBinding is GroupItemBindingBase) {
            val group = groups[position]
            groupBinding.setGroup(group)
            // A new listener is attached on each bind, so a recycled row reports the group now at
            // its position.
            groupBinding.titleText.setOnClickListener(GroupClickListener(this, group))
        }
    }

}
