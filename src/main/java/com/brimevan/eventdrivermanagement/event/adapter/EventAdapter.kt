/*
 * Shows event items from the network response as RecyclerView rows, inflating one item_list_event
 * view per event. setEvents or clearEvents replaces the held list and asks the RecyclerView to
 * redraw. onCreateViewHolder and onBindViewHolder then pass through createItemViewHolder and
 * bindItem to EventViewHolder.bind. Each row forwards taps on its edit button, delete button and
 * body to the shared OnEventActionListener as the event id in string form, so the host screen
 * decides what each action does.
 */
package com.brimevan.eventdrivermanagement.event.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.navigation.DateFormatter
import com.brimevan.eventdrivermanagement.network.response.EventResponse

/**
 * Menampilkan item daftar event
 */
class EventAdapter(
        private val context: Context,
        private val listener: OnEventActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts empty so getItemCount returns 0 before the first setEvents call.
     */
    private var events: List<EventResponse.Event> = ArrayList()
    private var userData: String = ""

    class EventViewHolder(itemView: View,
                          private val listener: OnEventActionListener) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("ResourceAsColor")
        fun bind(context: Context, event: EventResponse.Event, userData: String) = with(itemView) {

            // The category name picks the label colour and the half-shape background of the
            // category strip, matched exactly and case-sensitively. Any other name, or null, sets
            // neither, so a reused row keeps the styling from its previous binding.
            when (event.category?.name) {
                "Seminar" -> {
                    findViewById<TextView>(R.id.textEventCategory).setTextColor(ContextCompat.getColor(context, R.color.color_line_seminar))
                    findViewById<FrameLayout>(R.id.lineCategory).setBackgroundResource(R.drawable.shape_half_seminar)
                }
                "Workshop" -> {
                    findViewById<TextView>(R.id.textEventCategory).setTextColor(ContextCompat.getColor(context, R.color.color_line_workshop))
                    findViewById<FrameLayout>(R.id.lineCategory).setBackgroundResource(R.drawable.shape_half_workshop)
                }
                "Training" -> {
                    findViewById<TextView>(R.id.textEventCategory).setTextColor(ContextCompat.getColor(context, R.color.color_line_training))
                    findViewById<FrameLayout>(R.id.lineCategory).setBackgroundResource(R.drawable.shape_half_training)
                }
            }
            findViewById<TextView>(R.id.textEventCategory).text = event.category?.name
            findViewById<TextView>(R.id.textTitle).text = event.title
            // A missing date is passed as an empty string, so the formatter always receives a
            // String.
            findViewById<TextView>(R.id.textDate).text = DateFormatter.formatDayDateTime(event.eventDate ?: "")
            findViewById<TextView>(R.id.textLocation).text = event.location

            Glide.with(itemView.context)
                    .load(event.image)
                    .into(findViewById<AppCompatImageView>(R.id.imageContent))

            //listener delete
            findViewById<LinearLayout>(R.id.buttonDelete).setOnClickListener {
                // The id is sent in its string form, the same key the edit and item callbacks use.
                listener.onDeleteClick(event.id.toString())
            }


            // Only the exact string "1" shows the edit button, the delete button and the divider
            // line. Every other value, null included, sets them to GONE so they take no space.
            // Both branches set visibility explicitly because rows are recycled between events.
            if (event.isEditable == "1") {
                findViewById<View>(R.id.line).visibility = View.VISIBLE//line
                findViewById<LinearLayout>(R.id.buttonEdit).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.buttonDelete).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.line).visibility = View.GONE//line
                findViewById<LinearLayout>(R.id.buttonEdit).visibility = View.GONE
                findViewById<LinearLayout>(R.id.buttonDelete).visibility = View.GONE
            }

            findViewById<LinearLayout>(R.id.buttonEdit).setOnClickListener {
                listener.onEditClick(event.id.toString())
            }

            // A tap on the row area outside the buttons reports the event as opened.
            findViewById<ConstraintLayout>(R.id.areaEvent).setOnClickListener {
                listener.onItemClick(event.id.toString())
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createItemViewHolder(parent, viewType)

    /**
     * The cast holds because createItemViewHolder is the only place holders are made, and it
     * always returns an EventViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bindItem(holder as EventViewHolder, position)

    override fun getItemCount(): Int = events.size

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so the item layout's layout params are applied.
        val view = LayoutInflater.from(context).inflate(R.layout.item_list_event, parent, false)
        return EventViewHolder(view, listener)
    }

    fun bindItem(holder: EventViewHolder, position: Int) {
        holder.bind(context, events[position], userData)
    }

    // Update data yang ditampilkan
    fun setEvents(events: List<EventResponse.Event>?, id: String) {
        // A null list keeps the current events, but the redraw still happens and the id is still
        // stored.
        if (events != null) {
            this.events = events
        }
        notifyDataSetChanged()
        this.userData = id
    }

    /**
     * Passes an empty list, not null, so the held events are replaced and no rows are shown.
     */
    fun clearEvents(id: String)
            = setEvents(emptyList(), id)

    /**
     * Callbacks receive only the event id as a String, so the host must look up the event itself
     * if it needs more.
     */
    interface OnEventActionListener {
        fun onEditClick(id: String)
        fun onDeleteClick(id: String)
        fun onItemClick(id: String)
    }
}
