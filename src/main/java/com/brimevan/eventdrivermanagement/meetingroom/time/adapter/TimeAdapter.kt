/*
 * Binds meeting-room time slots to rows in a RecyclerView and tracks which single row is
 * highlighted. A tap on a row stores its position and redraws every row. While binding, the
 * highlighted row is shown orange with white text and reported to the listener as JSON, and the
 * other rows are shown grey with black text.
 */
package com.brimevan.eventdrivermanagement.meetingroom.time.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.network.response.MeetingRoomUseTimeResponse.MeetingRoomUseTime

class TimeAdapter(private val context: Context, private val listener: OnTimeSelectedListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AdapterView.OnItemClickListener {

    /**
     * Starts at 0, so the first row is highlighted and reported when the list is first bound.
     */
    private var selectedPosition: Int = 0

    /**
     * Replaced wholesale by setData and never changed in place.
     */
    private var listData: List<MeetingRoomUseTime> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, itemType)
    }

    fun inflateViewHolder(parent: ViewGroup, adType: Int): TimeViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_time_meeting_room, parent, false)
        return TimeViewHolder(view, listener)
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as TimeViewHolder, position)
    }

    /**
     * Each bind sets a new click listener that captures this position.
     */
    fun bindViewHolder(holder: TimeViewHolder, position: Int) {
        holder.bind(listData[position])

        holder.itemView.findViewById<LinearLayout>(R.id.layoutTime).setOnClickListener {
            selectedPosition = position

            // Redraws every row, so the old highlight is cleared and the new row is reported.
            notifyDataSetChanged()
        }

        if (selectedPosition == position) {
            holder.itemView.findViewById<LinearLayout>(R.id.layoutTime).setBackgroundResource(R.drawable.selector_orange)
            holder.itemView.findViewById<TextView>(R.id.timeEditText).setTextColor(Color.WHITE)
            val gson = Gson().toJson(listData[position])
            // The listener hears of a selection only when the highlighted row is bound, so a
            // redraw can report the same slot again.
            listener.onTimeSelected(gson, position.toString())
        } else {
            holder.itemView.findViewById<LinearLayout>(R.id.layoutTime).setBackgroundResource(R.drawable.border_button_grey)
            holder.itemView.findViewById<TextView>(R.id.timeEditText).setTextColor(Color.BLACK)
        }
    }

    fun setData(data: List<MeetingRoomUseTime>) {
        // selectedPosition is kept, so the same index stays highlighted in the new list.
        listData = data
        notifyDataSetChanged()
    }

    class TimeViewHolder(itemView: View, private val listener: OnTimeSelectedListener) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("ResourceAsColor")
        fun bind(item: MeetingRoomUseTime) {

            // A slot from "08.00" to "24.00" shows textIsFullDay; any other slot, for example
            // "09.00" and "11.00", shows "09.00 - 11.00".
            if (item.startTime.equals("08.00") && item.endTime.equals("24.00")){
                itemView.findViewById<TextView>(R.id.timeEditText).text = item.textIsFullDay
            } else {
                itemView.findViewById<TextView>(R.id.timeEditText).text = item.startTime + " - " + item.endTime
            }


        }
    }


    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        selectedPosition = position
    }


    /**
     * Implemented by the activity to receive the highlighted slot's JSON and position.
     */
    interface OnTimeSelectedListener {
        fun onTimeSelected(selectedTime: String, selectedTimeId: String)
    }
}
