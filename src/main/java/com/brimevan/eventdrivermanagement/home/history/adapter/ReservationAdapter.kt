/*
 * Shows history entries as list cards in a RecyclerView, one bound row per entry of the list
 * passed to setItems. setItems swaps in a whole new list and redraws every row; onCreateViewHolder
 * and onBindViewHolder delegate to inflateHolder and bindHolder, which build and fill a
 * ReservationViewHolder. For each entry, bind picks a label and card colour from contentType, a
 * status text, colour and icon from the words found in descStatus, and a click action that opens a
 * detail screen through IntentFactory.
 */
package com.brimevan.eventdrivermanagement.home.history.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.navigation.DateFormatter
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.response.HistoryReservationResponse
import kotlinx.android.synthetic.main.item_list_reservation.view.*

class ReservationAdapter(private val context: Context) : RecyclerView.Adapter<ReservationAdapter.ReservationViewHolder>() {

    // Starts empty so getItemCount is 0 until setItems is called; the list is only ever replaced
    // as a whole, never changed in place.
    private var items: List<HistoryReservationResponse.History> = mutableListOf()


    override fun onBindViewHolder(holder: ReservationViewHolder, position: Int) = bindHolder(holder, position)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReservationViewHolder = inflateHolder(parent, viewType)


    // A null argument keeps the current list, but notifyDataSetChanged still runs and redraws
    // every visible row.
    fun setItems(items: List<HistoryReservationResponse.History>?) {
        items?.let { this.items = it }
        notifyDataSetChanged()
    }

    // Passing an empty list makes getItemCount return 0 and clears every row on screen.
    fun clearItems() = setItems(emptyList())
    // attachToRoot is false because the RecyclerView adds the row view to the parent itself.
    fun inflateHolder(parent: ViewGroup, viewType: Int): ReservationViewHolder = ReservationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_list_reservation, parent, false))

    override fun getItemCount(): Int = items.size

    fun bindHolder(holder: ReservationViewHolder, position: Int) {
        // position comes from the RecyclerView and stays below items.size, because getItemCount
        // reports the size of the same list.
        holder.bind(items[position], position)
    }

    class ReservationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("ResourceAsColor")
        fun bind(data: HistoryReservationResponse.History, position: Int) {
            // Black is set first and each branch below replaces it with a resource colour, so
            // black remains only for a contentType that no branch matches.
            itemView.backgroundWording.setBackgroundColor(Color.parseColor("#000000"))
            itemView.textTitle.typeface = Typeface.createFromAsset(itemView.context.assets, "fonts/ProximaNova-Semibold.ttf")

            // The match is exact and case-sensitive; "event_attendance" and "event" give the same
            // label and colour.
            when (data.contentType) {
                "reservation_driver" -> {
                    itemView.textWording.text = "Juru Mudi"
                    itemView.backgroundWording.setBackgroundResource(R.color.color_card_driver)
                }
                "event_attendance" -> {
                    itemView.textWording.text = "Event"
                    itemView.backgroundWording.setBackgroundResource(R.color.color_card_event)
                }

                "event" -> {
                    itemView.textWording.text = "Event"
                    itemView.backgroundWording.setBackgroundResource(R.color.color_card_event)
                }
                "reservation_meeting_room" -> {
                    itemView.textWording.text = "Ruang Rapat"
                    itemView.backgroundWording.setBackgroundResource(R.color.color_card_meeting)
                }
            }

            itemView.textTitle.text = data.title
            // A null reservationDate shows no date, not the one a recycled row held.
            itemView.textDate.text = data.reservationDate?.let { DateFormatter.isoDateTimeToDate(it) } ?: ""

            // A recycled view may have had its status hidden by a previous item
            itemView.layoutStatus.visibility = View.VISIBLE
            // Branches are tried in order and the first match wins, so a status containing both
            // "ditolak" and "disetujui" takes the "ditolak" branch; the contains checks are
            // case-sensitive substring matches.
            when {
                data.descStatus.contains("Menunggu") -> {
                    itemView.statusText.text = data.descStatus
                    itemView.statusText.setTextColor(ContextCompat.getColor(itemView.context, R.color.color_wait))
                    itemView.statusImage.setBackgroundResource(R.drawable.icon_status_menunggu)
                }
                data.descStatus.contains("ditolak") -> {
                    itemView.statusText.text = data.descStatus
                    itemView.statusText.setTextColor(ContextCompat.getColor(itemView.context, R.color.red))
                    itemView.statusImage.setBackgroundResource(R.drawable.icon_status_ditolak)
                }
                data.descStatus.contains("disetujui") -> {
                    itemView.statusText.text = data.descStatus
                    itemView.statusText.setTextColor(ContextCompat.getColor(itemView.context, R.color.green_500))
                    itemView.statusImage.setBackgroundResource(R.drawable.img_tick)
                }
                else -> {
                    // Any other status hides the whole status row, and the VISIBLE reset above
                    // brings it back when the view is bound to another item.
                    itemView.layoutStatus.visibility = View.GONE
                }
            }

            itemView.textTime.text = data.startTime + " - " + data.endTime
            itemView.textLocation.text = data.location
            // Glide ties the request to imageHistory, so a load started for an earlier item on a
            // recycled view is replaced by this one.
            Glide.with(itemView.context).load(data.image).into(itemView.imageHistory)

            // Opens the detail screen matching the item's content type
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Only these three content types open a screen; clicking a row of any other
                    // type, including "reservation_driver", does nothing.
                    when (data.contentType) {
                        "event_attendance" -> {
                            // The entry's numeric id is passed as a string along with fixed "1"
                            // and false arguments; the "event" branch below makes the same call.
                            itemView.context.startActivity(IntentFactory.detailEventIntent(
                                    itemView.context,
                                    data.id.toString(),
                                    "1",
                                    false
                            ))
                        }
                        "event" -> {
                            itemView.context.startActivity(IntentFactory.detailEventIntent(
                                    itemView.context,
                                    data.id.toString(),
                                    "1",
                                    false
                            ))
                        }
                        "reservation_meeting_room" -> {
                            // The meeting-room detail screen takes the same argument pattern as
                            // the event screen above.
                            itemView.context.startActivity(IntentFactory.detailMeetingRoomIntent(
                                    itemView.context,
                                    data.id.toString(),
                                    "1",
                                    false
                            ))
                        }
                    }
                }
            })
        }
    }

}
