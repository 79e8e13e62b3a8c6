/*
 * Renders meeting rooms in a RecyclerView. Each row shows the title, a building, floor and
 * capacity line, and an image loaded with Glide. Assigning rooms replaces the whole list. Each
 * row's select button opens the reservation detail screen with the room's title, its displayed
 * location line and its id.
 */
package com.brimevan.eventdrivermanagement.meetingroom.list.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.response.MeetingRoomResponse
import kotlinx.android.synthetic.main.item_list_book_meeting_room.view.*

class MeetingRoomAdapter(private val context: Context): RecyclerView.Adapter<MeetingRoomAdapter.MeetingRoomViewHolder>() {

    // The setter calls notifyDataSetChanged, so every assignment rebinds every visible row without
    // diffing.
    var rooms: List<MeetingRoomResponse.MeetingRoom> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = rooms.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeetingRoomViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_list_book_meeting_room, parent, false)
        return MeetingRoomViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MeetingRoomViewHolder, position: Int) {
        val room = rooms[position]
        holder.bind(room)
    }

    // Holders are recycled, so bind must reset every field and listener for the new item.
    class MeetingRoomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: MeetingRoomResponse.MeetingRoom) {
            with(itemView) {
                itemView.titleTextView.text = item.title
                // This displayed text is also passed to the detail intent, so changing its format
                // changes what that screen receives.
                itemView.floorTextView.text = "Gedung ${item.buildingNumber} Lantai ${item.floorNumber} | ${item.capacity} orang"

                Glide.with(itemView.context)
                        .load(item.image)
                        .into(itemView.meetingRoomImageView)

                // The listener is replaced on every bind, so a recycled row opens the room it last
                // showed.
                itemView.buttonSelect.setOnClickListener {
                    // A null title is sent as an empty string; context here is the row view's
                    // context.
                    context.startActivity(IntentFactory.detailReservationIntent(context,
                            item.title ?: "", floorTextView.text.toString(), item.id.toString()))
                }
            }
        }
    }
}
