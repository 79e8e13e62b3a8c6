/*
 * Shows one row per AddVoteData with a video link field and a caption field, and writes each edit
 * straight back into that item's videoUrl or videoCaption, so the list holds what was typed.
 * onCreateViewHolder inflates item_vote_video into a VideoViewHolder. onBindViewHolder casts to it
 * and binds the item at the position. Each holder keeps the two watchers it added last and hands
 * them to removeTextWatcher on the next bind, before the fields are filled for the new item.
 */
package com.brimevan.eventdrivermanagement.event.detail.vote.create.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.custom.CustomEditText
import com.brimevan.eventdrivermanagement.network.request.AddVoteData

class VideoAdapter2(
        private val context: Context,
        private var items: List<AddVoteData>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The cast holds because onCreateViewHolder only ever returns a VideoViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindVideoHolder(holder as VideoViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    fun inflateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_vote_video, parent, false)
        return VideoViewHolder(view)
    }

    override fun getItemCount() = items.size

    fun bindVideoHolder(holder: VideoViewHolder, position: Int) {
        return holder.bind(items[position])
    }

    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The watchers of the item this row shows, kept so a recycled row can drop them.
        private var linkWatcher: TextWatcher? = null
        private var descriptionWatcher: TextWatcher? = null

        fun bind(data: AddVoteData) {
            itemView.findViewById<TextView>(R.id.textCount).apply {
                // There is no space before the number, and counting starts at one, so position 2
                // reads "Video3".
                text = "Video${adapterPosition + 1}"
            }

            // The old item's watchers go and the fields show this item's url and caption before
            // its own watchers are added.
            itemView.findViewById<CustomEditText>(R.id.textLink).removeTextWatcher(linkWatcher)
            itemView.findViewById<CustomEditText>(R.id.textDescription).removeTextWatcher(descriptionWatcher)
            // A null url or caption is shown as an empty field rather than being passed to setText
            // as null.
            itemView.findViewById<CustomEditText>(R.id.textLink).setText(data.videoUrl ?: "")
            itemView.findViewById<CustomEditText>(R.id.textDescription).setText(data.videoCaption ?: "")

            // Each watcher captures this bind's data, so edits land on the item that is bound now.
            itemView.findViewById<CustomEditText>(R.id.textLink).addTextWatcher(object : TextWatcher {
                override fun afterTextChanged(s: Editable) = Unit

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Each change stores the whole field, so clearing it leaves an empty string,
                    // not null.
                    data.videoUrl = s.toString()
                }
            }.also { linkWatcher = it })

            itemView.findViewById<CustomEditText>(R.id.textDescription).addTextWatcher(object : TextWatcher {
                override fun afterTextChanged(s: Editable) = Unit

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // As with the link, the caption becomes an empty string rather than null when
                    // the field is cleared.
                    data.videoCaption = s.toString()
                }
            }.also { descriptionWatcher = it })
        }
    }
}
