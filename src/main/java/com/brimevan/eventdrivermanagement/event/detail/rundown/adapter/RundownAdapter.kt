/*
 * Shows an event's schedule entries as RecyclerView rows and sends row button taps back through a
 * RundownActionListener. The hosting screen supplies a list through setItems, which replaces the
 * current list and redraws every row. Each row is inflated in createHolder and filled in
 * RundownViewHolder.bind. The adapter passes the past flag and listener to every holder when it is
 * created, and the preferences and owner id on each bind. Edit and delete taps go to the listener
 * with the schedule id as a string, while the material button opens the document link itself.
 */
package com.brimevan.eventdrivermanagement.event.detail.rundown.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.network.response.EventScheduleResponse.Schedule
import com.brimevan.eventdrivermanagement.preferences.AppPreferences

class RundownAdapter(
    private val context: Context,
    private val isPast: Boolean,
    private val isEdit: String,
    private val listener: RundownActionListener,
    private val preferences: AppPreferences,
    private val userId: String
) :
    RecyclerView.Adapter<RundownAdapter.RundownViewHolder>() {
    /**
     * Starts empty, so getItemCount is 0 until setItems is called.
     */
    private var items: List<Schedule> = arrayListOf()
    private var type = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RundownViewHolder =
        createHolder(parent, viewType)

    override fun onBindViewHolder(holder: RundownViewHolder, position: Int) =
        bindHolder(holder, position)

    override fun getItemCount(): Int = items.size

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself.
     */
    fun createHolder(parent: ViewGroup, viewType: Int): RundownViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_rundown_event, parent, false)
        return RundownViewHolder(view, isPast, listener)
    }

    fun bindHolder(holder: RundownViewHolder, position: Int) {
        holder.bind(items[position], isEdit, preferences, userId)
    }

    /**
     * Swaps in the new list reference and redraws all rows, since no per-item diff is computed.
     */
    fun setItems(data: List<Schedule>, type: String) {
        items = data
        this.type = type
        notifyDataSetChanged()
    }

    /**
     * Holders are recycled, so bind sets the visibility of each optional view on both branches
     * rather than relying on the layout defaults.
     */
    class RundownViewHolder(
        itemView: View,
        private val isPast: Boolean,
        private val listener: RundownActionListener
    ) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(data: Schedule, isEdit: String, preferences: AppPreferences, userId: String) {
            // Past events get the grey timeline dot and other events get the normal dot.
            if (isPast)
                itemView.findViewById<AppCompatImageView>(R.id.imgDot)
                    .setImageResource(R.drawable.img_timedot_grey)
            else
                itemView.findViewById<AppCompatImageView>(R.id.imgDot)
                    .setImageResource(R.drawable.img_timedot)

            // Only the row currently at adapter position 0 gets this margin.
            if (adapterPosition == 0) {
                val params = itemView.findViewById<View>(R.id.viewRundown)
                    .layoutParams as ConstraintLayout.LayoutParams
                // setMargins takes raw pixels, so this gives an 8 px top margin regardless of
                // screen density.
                params.setMargins(0, 8, 0, 0)
                itemView.findViewById<View>(R.id.viewRundown).layoutParams = params
            }

            // Edit and delete are shown only when the stored user id equals the userId given to
            // the adapter, so only that user sees them.
            if (preferences.userId == userId) {
                itemView.findViewById<AppCompatImageView>(R.id.buttonEdit).visibility =
                    View.VISIBLE
                itemView.findViewById<AppCompatImageView>(R.id.buttonDelete).visibility =
                    View.VISIBLE
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.buttonEdit).visibility =
                    View.GONE
                itemView.findViewById<AppCompatImageView>(R.id.buttonDelete).visibility =
                    View.GONE
            }

            itemView.findViewById<TextView>(R.id.textDesc).text = data.title
            // For example, a start of 08:00 and an end of 09:00 display as "08:00 - 09:00".
            itemView.findViewById<TextView>(R.id.textTime).text =
                data.startTime + " - " + data.endTime

            // A null speaker hides the label entirely, so no prefix is shown with an empty name.
            if (data.speaker == null) {
                itemView.findViewById<TextView>(R.id.textSpeaker).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.textSpeaker).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.textSpeaker).text = "Pembicara: " + data.speaker
            }

            if (data.document == null) {
                itemView.findViewById<FrameLayout>(R.id.buttonDownloadMaterial).visibility =
                    View.GONE
            } else {
                itemView.findViewById<FrameLayout>(R.id.buttonDownloadMaterial).visibility =
                    View.VISIBLE

                // The listener is attached only when a document exists, and the click opens the
                // document string as a URI with ACTION_VIEW from the row's context.
                itemView.findViewById<FrameLayout>(R.id.buttonDownloadMaterial)
                    .setOnClickListener {
                        val browserIntent =
                            Intent(Intent.ACTION_VIEW, Uri.parse(data.document))
                        itemView.context.startActivity(browserIntent)
                    }
            }

            // The schedule id is converted to a string so it matches the listener's String
            // parameter.
            itemView.findViewById<AppCompatImageView>(R.id.buttonDelete).setOnClickListener {
                listener.onDeleteClick(data.id.toString())
            }

            itemView.findViewById<AppCompatImageView>(R.id.buttonEdit).setOnClickListener {
                listener.onEditClick(data.id.toString())
            }
        }
    }
}
