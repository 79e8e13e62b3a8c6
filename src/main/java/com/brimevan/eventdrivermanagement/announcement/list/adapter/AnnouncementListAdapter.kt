/*
 * Shows announcement entries as cards in a RecyclerView and reports a tapped card to a listener.
 * setItems swaps the list and refreshes every row. onCreateViewHolder inflates item_announcement
 * and gives each holder the shared listener. onBindViewHolder passes the entry at that position to
 * bind, which fills the title and body and sets the card's click handler.
 */
package com.brimevan.eventdrivermanagement.announcement.list.adapter

import android.content.Context
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.network.response.InformationResponse

class AnnouncementListAdapter(
    private val context: Context,
    private val listener: AnnouncementListAdapter.OnAnnouncementSelectedListener
) :
    RecyclerView.Adapter<AnnouncementListAdapter.AnnouncementViewHolder>() {
    /**
     * Starts empty, so getItemCount is 0 until setItems is first called.
     */
    private var items: List<InformationResponse.Info> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnnouncementViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_announcement, parent, false)
        return AnnouncementViewHolder(itemView, listener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AnnouncementViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    fun setItems(items: List<InformationResponse.Info>?) {
        // A null list keeps the current items, yet the full refresh below still runs.
        if (items != null) {
            this.items = items
        }
        notifyDataSetChanged()
    }

    fun clearItems() {
        setItems(emptyList())
    }

    class AnnouncementViewHolder(
        itemView: View,
        private val listener: AnnouncementListAdapter.OnAnnouncementSelectedListener
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(data: InformationResponse.Info, position: Int) {
            itemView.findViewById<TextView>(R.id.textTitle).text = data.title
            itemView.findViewById<TextView>(R.id.textBody).text = data.body

            // The click handler is replaced on each bind, so a recycled card reports the entry it
            // shows now rather than an earlier one.
            itemView.findViewById<CardView>(R.id.areaInfo).setOnClickListener {
                // A null title is sent as an empty string, and the id is sent as text through
                // toString.
                listener.onAnnouncementSelected(data.id.toString(), data.title ?: "")
            }
        }

    }

    interface OnAnnouncementSelectedListener {
        fun onAnnouncementSelected(informationId: String, title: String)
    }
}
