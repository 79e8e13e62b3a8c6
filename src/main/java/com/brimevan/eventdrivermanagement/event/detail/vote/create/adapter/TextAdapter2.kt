/*
 * Shows one editable row per AddVoteData and writes every edit straight back into that item's
 * itemText, so the list itself holds what the user typed. onCreateViewHolder inflates
 * item_create_vote into a TextViewHolder. onBindViewHolder casts to it and binds the item at the
 * position. Each holder remembers the watcher it added last so the next bind can remove it.
 */
package com.brimevan.eventdrivermanagement.event.detail.vote.create.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.network.request.AddVoteData

class TextAdapter2(
        private val context: Context,
        private var items: List<AddVoteData>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The cast holds because onCreateViewHolder only ever returns a TextViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindTextHolder(holder as TextViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    fun inflateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_create_vote, parent, false)
        return TextViewHolder(view)
    }

    override fun getItemCount() = items.size

    fun bindTextHolder(holder: TextViewHolder, position: Int) {
        return holder.bind(items[position])
    }

    class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The watcher of the item this row shows, kept so a recycled row can drop it.
        private var watcher: TextWatcher? = null

        fun bind(data: AddVoteData) {
            itemView.findViewById<TextView>(R.id.textCount).apply {
                // Numbering starts at one, so position 3 reads "Teks 4".
                text = "Teks ${adapterPosition + 1}"
            }

            // The old item's watcher goes and the field shows this item's text before its own
            // watcher is added.
            itemView.findViewById<EditText>(R.id.inputText).removeTextChangedListener(watcher)
            // Removing first matters because setText fires any attached watcher, so the old one
            // would copy this item's text into the item the row showed before.
            itemView.findViewById<EditText>(R.id.inputText).setText(data.itemText)
            itemView.findViewById<EditText>(R.id.inputText).addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // The whole field replaces itemText on each change, so typing "ab" stores "a"
                    // and then "ab".
                    data.itemText = (s.toString())
                }

                override fun afterTextChanged(s: Editable) = Unit

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            }.also { watcher = it })
        }
    }
}
