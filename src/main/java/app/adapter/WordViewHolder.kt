/*
 * Wraps any data binding as a RecyclerView holder whose item view is the binding's root, so
 * adapters can reach the binding when binding or attaching rows.
 */
package app.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class WordViewHolder<T: ViewDataBinding>(val binding: T) : RecyclerView.ViewHolder(binding.root)
