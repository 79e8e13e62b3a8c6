/*
 * Shows one row for each AddVoteData for video vote items, each with a link field and a caption
 * field, and copies typed text back into that item's videoUrl and videoCaption. Each ViewHolder
 * keeps the two watchers it added last. When a recycled row is bound again, those watchers are
 * swapped for ones tied to the new item.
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

class VideoAdapter(private val context: Context, private var itemData: List<AddVoteData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates a VideoViewHolder.
        bindVideoHolder(holder as VideoAdapter.VideoViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    /**
     * viewType is ignored, so every row inflates item_vote_video. Passing false leaves attaching
     * the view to RecyclerView.
     */
    fun inflateViewHolder(parent: ViewGroup, viewType: Int): VideoAdapter.VideoViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_vote_video, parent, false)
        return VideoAdapter.VideoViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemData.size
    }

    fun bindVideoHolder(holder: VideoAdapter.VideoViewHolder, position: Int) {
        holder.bindVideo(itemData[position])
    }


    class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // The watchers of the item this row shows, kept so a recycled row can drop them.
        private var linkWatcher: TextWatcher? = null
        private var descriptionWatcher: TextWatcher? = null

        fun bindVideo(data: AddVoteData) {
            // The label is 1-based with no space: position 0 shows "Video1".
            itemView.findViewById<TextView>(R.id.textCount).text = "Video${adapterPosition + 1}"

            // The watchers of the item shown before are removed first, so seeding and later
            // typing reach only this item.
            itemView.findViewById<CustomEditText>(R.id.textLink).removeTextWatcher(linkWatcher)
            itemView.findViewById<CustomEditText>(R.id.textDescription).removeTextWatcher(descriptionWatcher)

            // Null fields are shown as empty. No watcher is attached at this point, so seeding
            // leaves the item as it was: a null url stays null until the user types, and the
            // presenter then sends it as an empty string.
            itemView.findViewById<CustomEditText>(R.id.textLink).setText(data.videoUrl ?: "")
            itemView.findViewById<CustomEditText>(R.id.textDescription).setText(data.videoCaption ?: "")

            // Each new watcher is stored as it is added, so the next bind of this row can remove
            // exactly this one.
            itemView.findViewById<CustomEditText>(R.id.textLink).addTextWatcher(LinkWatcher(data).also { linkWatcher = it })
            itemView.findViewById<CustomEditText>(R.id.textDescription).addTextWatcher(DescriptionWatcher(data).also { descriptionWatcher = it })
        }

        class LinkWatcher(private val data: AddVoteData) : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The whole current text is stored on each change. The link and caption watchers
                // are separate objects, so each field writes only its own property.
                data.videoUrl = s.toString()
            }
        }

        class DescriptionWatcher(private val data: AddVoteData) : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                data.videoCaption = s.toString()
            }
        }
    }
}
