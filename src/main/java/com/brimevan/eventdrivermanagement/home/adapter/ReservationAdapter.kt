/*
 * Shows a list of history entries in a RecyclerView, one row per entry inflated from
 * item_list_reservation. setItems replaces the whole list and refreshes every row.
 * onCreateViewHolder and onBindViewHolder pass their work to the public create and bind helpers,
 * and each ReservationViewHolder fills its views from one History entry. Each row takes its
 * category label and colour from contentType, and its status colour and icon from the prefix of
 * descStatus. Tapping a row opens a detail screen only for event and meeting room entries.
 */
package com.brimevan.eventdrivermanagement.home.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.R.id.*
import com.brimevan.eventdrivermanagement.navigation.DateFormatter
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.response.HistoryReservationResponse

class ReservationAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so getItemCount is zero until the first setItems call.
     */
    private var items: List<HistoryReservationResponse.History> = ArrayList()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createReservationViewHolder ignores viewType, so every holder it
        // builds is a ReservationViewHolder.
        bindItem((holder as ReservationViewHolder), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createReservationViewHolder(parent, viewType)
    }

    fun setItems(items: List<HistoryReservationResponse.History>?) {
        // A null list leaves the current items in place, but the notify below still runs, so rows
        // are redrawn from the old data.
        if (items != null) {
            this.items = items
        }
        notifyDataSetChanged()
    }

    fun clearItems() {
        // Passes a non-null empty list through setItems, so the old list is dropped and
        // getItemCount becomes zero.
        setItems(emptyList<HistoryReservationResponse.History>())
    }

    fun createReservationViewHolder(parent: ViewGroup, viewType: Int): ReservationViewHolder {

        // attachToRoot is false because RecyclerView attaches the row itself. parent is still
        // passed so the row's layout params come from it.
        return ReservationViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_list_reservation,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun bindItem(holder: ReservationViewHolder, position: Int) {
        // position must be below items.size, because the list is read by index with no bounds
        // check here.
        holder.bind(items[position], position)
    }

    class ReservationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        fun bind(data: HistoryReservationResponse.History, position: Int) {

            val background_wording = itemView.findViewById<LinearLayout>(backgroundWording)

            // Black is the fallback band colour. The contentType branches below overwrite it, so
            // it stays black only for types they do not list.
            background_wording.setBackgroundColor(Color.parseColor("#000000"))

            // The font is loaded from assets again on every bind and applied to the title.
            val typefaceTitle = Typeface.createFromAsset(itemView.context.assets, "fonts/ProximaNova-Semibold.ttf")

            itemView.findViewById<TextView>(textTitle).typeface= typefaceTitle

            when(data.contentType){
                "event_attendance"->{
                    itemView.findViewById<TextView>(textWording).text = "Event"
                    itemView.findViewById<LinearLayout>(backgroundWording).setBackgroundResource(R.color.color_card_event)
                }

                "event"->{
                    itemView.findViewById<TextView>(textWording).text = "Event"
                    itemView.findViewById<LinearLayout>(backgroundWording).setBackgroundResource(R.color.color_card_event)
                }

                "reservation_meeting_room"-> {
                    itemView.findViewById<TextView>(textWording).text = "Ruang Rapat"
                    itemView.findViewById<LinearLayout>(backgroundWording).setBackgroundResource(R.color.color_card_meeting)
                }

                "reservation_driver" ->{
                    itemView.findViewById<TextView>(textWording).text = "Juru Mudi"
                    itemView.findViewById<LinearLayout>(backgroundWording).setBackgroundResource(R.color.color_card_driver)
                }
            }

            itemView.findViewById<TextView>(textTitle).text = data.title
            // A missing reservationDate is passed to the formatter as an empty string instead of
            // null.
            itemView.findViewById<TextView>(textDate).text = DateFormatter.isoDateTimeToDate(data.reservationDate ?: "")
            // Example: a startTime of 08:00 and an endTime of 10:00 show as 08:00 - 10:00.
            itemView.findViewById<TextView>(textTime).text = data.startTime + " - " + data.endTime
            itemView.findViewById<TextView>(textLocation).text = data.location

            Glide.with(itemView.context).load(data.image).into(itemView.findViewById<AppCompatImageView>(imageHistory))

            // Recycled views may have hidden the status row before
            itemView.findViewById<LinearLayout>(layoutStatus).visibility = View.VISIBLE

            // Branches are tried in order and matched by case-sensitive prefix. A status starting
            // with Menunggu shows the wait colour, and one starting with lowercase ditolak or
            // disetujui shows red or green. Anything else, such as Ditolak with a capital D, hides
            // the status row.
            when {
                data.descStatus.startsWith("Menunggu") -> {
                    //dibawah itemView.findViewById widgetnya harus dikasi id ya
                    itemView.findViewById<TextView>(statusText).text = data.descStatus
                    itemView.findViewById<TextView>(statusText).setTextColor(ContextCompat.getColor(itemView.context, R.color.color_wait))
                    itemView.findViewById<AppCompatImageView>(statusImage).setBackgroundResource(R.drawable.icon_status_menunggu)
                }

                data.descStatus.startsWith("ditolak") -> {
                    //dibawah itemView.findViewById widgetnya harus dikasi id ya
                    itemView.findViewById<TextView>(statusText).text = data.descStatus
                    itemView.findViewById<TextView>(statusText).setTextColor(ContextCompat.getColor(itemView.context, R.color.red))
                    itemView.findViewById<AppCompatImageView>(statusImage).setBackgroundResource(R.drawable.icon_status_ditolak)
                }

                data.descStatus.startsWith("disetujui") -> {
                    //dibawah itemView.findViewById widgetnya harus dikasi id ya
                    itemView.findViewById<TextView>(statusText).text = data.descStatus
                    itemView.findViewById<TextView>(statusText).setTextColor(ContextCompat.getColor(itemView.context, R.color.green_500))
                    itemView.findViewById<AppCompatImageView>(statusImage).setBackgroundResource(R.drawable.img_tick)
                }

                else -> {
                    itemView.findViewById<LinearLayout>(layoutStatus).visibility = View.GONE
                }
            }

            // The listener is set again on each bind, so it uses the current data. For
            // reservation_driver and any other type the when matches nothing, and a tap does
            // nothing.
            itemView.setOnClickListener {
                when(data.contentType){
                    "event_attendance","event"-> itemView.context.startActivity(IntentFactory.detailEventIntent(itemView.context,data.id.toString(),"2",true))

                    "reservation_meeting_room"-> itemView.context.startActivity(IntentFactory.detailMeetingRoomIntent(itemView.context,data.id.toString(),"2",true))
                }
            }
        }
    }
}
