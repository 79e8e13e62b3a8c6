/*
 * Shows one editable row for each AddVoteData in a RecyclerView for text vote items, and writes
 * what the user types straight back into that item's itemText. The adapter keeps a reference to
 * the list it is given, so any code holding the same AddVoteData objects sees the typed text. Each
 * bind gives the row a new watcher tied to the item at that position.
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

class TextAdapter(private val context: Context, private var itemData: List<AddVoteData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates a TextViewHolder.
        bindTextHolder(holder as TextViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    /**
     * viewType is ignored, so every row uses the same layout. Passing false lets RecyclerView
     * attach the view itself, while parent still supplies the layout params.
     */
    fun inflateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_create_vote, parent, false)
        return TextViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemData.size
    }

    fun bindTextHolder(holder: TextViewHolder, position: Int) {
        holder.bindText(itemData[position])
    }

    class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // The watcher of the item this row shows, kept so a recycled row can drop it.
        private var watcher: TextWatcher? = null

        fun bindText(data: AddVoteData) {
            // The label is 1-based: position 0 shows "Teks 1".
            itemView.findViewById<TextView>(R.id.textCount).text = "Teks ${adapterPosition + 1}"
            // The watcher of the item shown before is removed and the field is seeded before this
            // bind's watcher is added, so neither the seeding nor later typing reach another item.
            itemView.findViewById<EditText>(R.id.inputText).removeTextChangedListener(watcher)
            itemView.findViewById<EditText>(R.id.inputText).setText(data.itemText)
            itemView.findViewById<EditText>(R.id.inputText)
                    .addTextChangedListener(TextChangeWatcher(data).also { watcher = it })
        }

        class TextChangeWatcher(private val data: AddVoteData) : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The whole current text is stored on each change, not just the edit, so itemText
                // matches the field with no separate save step.
                data.itemText = s.toString()
            }
        }
    }
}
