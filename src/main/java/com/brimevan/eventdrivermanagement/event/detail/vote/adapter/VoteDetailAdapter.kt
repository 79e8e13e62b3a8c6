/*
 * Shows a vote's options in a RecyclerView, one row per DetailVote.VoteDetail, and forwards row
 * taps to a VoteActionListener. updateData swaps in the list and category and redraws every row.
 * onCreateViewHolder inflates item_vote_detail, and onBindViewHolder passes the item, row count
 * and category to VoteViewHolder.bind. The chosen row lives in companion state: bind reads it to
 * check each radio button, and a radio tap writes it. The send button appears only on the last row
 * and reports through onSendVote.
 */
package com.brimevan.eventdrivermanagement.event.detail.vote.adapter

import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import com.bumptech.glide.Glide
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.network.response.DetailVote

/**
 * context is used both to inflate rows and as Glide's image-loading context.
 */
class VoteDetailAdapter(
    private val context: Context,
    private val listener: VoteActionListener
) :
    RecyclerView.Adapter<VoteDetailAdapter.VoteViewHolder>() {

    private var items: MutableList<DetailVote.VoteDetail> = mutableListOf()
    /**
     * Holds a numeric string; bind calls toInt on it, so a non-numeric value throws when a row is
     * bound.
     */
    private var category: String = "1"

    companion object {
        // Adapter position of the chosen item, shared by every adapter instance
        private var selectedPosition = -1

        fun setSelectedPosition(position: Int) {
            selectedPosition = position
        }

        fun getSelectedPosition(): Int {
            return selectedPosition
        }
    }

    interface VoteActionListener {
        fun onPhotoClick(url: String)
        fun onChoose(id: String)
        fun onSendVote()
    }

    class VoteViewHolder(itemView: View, private val listener: VoteActionListener) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * itemCount is passed in because the holder has no reference to the adapter and needs the
         * count to spot the last row.
         */
        fun bind(context: Context, data: DetailVote.VoteDetail, itemCount: Int, category: String) {
            // Category 1 shows text only, 2 shows an image with text, 3 shows the video link as text
            when (category.toInt()) {
                1 -> {
                    itemView.findViewById<TextView>(R.id.text).text = data.itemText
                    itemView.findViewById<AppCompatImageView>(R.id.photo).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.text).visibility = View.VISIBLE
                }
                3 -> {
                    itemView.findViewById<TextView>(R.id.text).text = data.videoUrl
                    itemView.findViewById<AppCompatImageView>(R.id.photo).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.text).visibility = View.VISIBLE
                }
                2 -> {
                    // Glide loads data.image asynchronously into the photo view, and the next
                    // lines make it visible at once.
                    Glide.with(context)
                        .load(data.image)
                        .into(itemView.findViewById<AppCompatImageView>(R.id.photo))
                    itemView.findViewById<AppCompatImageView>(R.id.photo).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.text).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.text).text = data.itemText
                }
            }

            val rbChoice = itemView.findViewById<RadioButton>(R.id.rgChoice)
            // Compares with adapterPosition, so with the selection at 2 only the third row is
            // checked.
            rbChoice.isChecked =
                getSelectedPosition() == adapterPosition

            itemView.findViewById<AppCompatImageView>(R.id.photo).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A null image URL is passed on as an empty string.
                    listener.onPhotoClick(data.image?:"")
                }
            })

            itemView.findViewById<RadioButton>(R.id.rgChoice).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Tapping the already chosen row does nothing, so onChoose fires only when the
                    // choice changes, with itemId converted to a string.
                    if (getSelectedPosition() != adapterPosition) {
                        setSelectedPosition(adapterPosition)
                        listener.onChoose(data.itemId.toString())
                    }
                }
            })


            // The send button only appears on the last item
            if (adapterPosition == itemCount - 1) {
                itemView.findViewById<AppCompatButton>(R.id.buttonSend).visibility = View.VISIBLE
                itemView.findViewById<AppCompatButton>(R.id.buttonSend).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        listener.onSendVote()
                    }
                })
            } else {
                itemView.findViewById<AppCompatButton>(R.id.buttonSend).visibility = View.GONE
            }
        }
    }

    override fun onBindViewHolder(holder: VoteViewHolder, position: Int) {
        holder.bind(context, items[position], itemCount, category)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoteViewHolder {
        return VoteViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_vote_detail,
                parent,
                false
            ), listener
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun updateData(data: MutableList<DetailVote.VoteDetail>, category: String) {
        // Keeps the caller's list itself rather than a copy, so later changes the caller makes to
        // it show up in the adapter.
        this.items = data
        this.category = category
        // The static selected position is not reset here; the detail screen resets it before it
        // hands on a new vote's list.
        notifyDataSetChanged()
    }
}
