/*
 * Shows feedback history entries in a RecyclerView, one row each, titled by its one-based position
 * and described by the entry's title. The caller supplies data through setItems, which replaces
 * the whole list and redraws every row. Each bind decides whether the edit and delete icons
 * appear, showing them only for the signed-in user's own entries when userType is not "1" and
 * editMode is not "2". Taps are passed to OnFeedbackActionListener with the entry id as a string.
 */
package com.brimevan.eventdrivermanagement.event.detail.feedback.adapter

import android.content.Context
import android.graphics.Typeface
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.network.response.FeedbackHistoryResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences

/**
 * preferences and editMode are handed to every bind, so icon visibility uses the preference values
 * read when each row is bound.
 */
class FeedbackAdapter(
        private val context: Context,
        private val preferences: AppPreferences,
        private val listener: OnFeedbackActionListener,
        private val editMode: String) : RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder>() {

    /**
     * Every callback gets the entry id converted with toString; onItemClick also gets the same
     * "Feedback N" label that the row shows.
     */
    interface OnFeedbackActionListener {
        fun onItemClick(title: String, id: String)
        fun onEdit(id: String)
        fun onDelete(id: String)
    }

    /**
     * Starts empty, so getItemCount is 0 until setItems is called.
     */
    private var items: List<FeedbackHistoryResponse> = ArrayList()

    override fun onBindViewHolder(holder: FeedbackViewHolder, position: Int) {
        holder.bind(items[position], preferences, editMode)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_vote, parent, false)
        return FeedbackViewHolder(view, listener)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list reach
     * the rows only after another notify call.
     */
    fun setItems(data: List<FeedbackHistoryResponse>) {
        this.items = data
        notifyDataSetChanged()
    }

    class FeedbackViewHolder(itemView: View, private val listener: OnFeedbackActionListener) : RecyclerView.ViewHolder(itemView) {

        fun bind(data: FeedbackHistoryResponse, preferences: AppPreferences, editMode: String){

            // Shows the icons only when userType is not "1" and editMode is not "2"; for example,
            // userType "2" with editMode "1" shows them here.
            if (preferences.userType != "1" && editMode != "2") {
                itemView.findViewById<AppCompatImageView>(R.id.buttonDelete).visibility = View.VISIBLE
                itemView.findViewById<AppCompatImageView>(R.id.buttonEdit).visibility = View.VISIBLE
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.buttonDelete).visibility = View.GONE
                itemView.findViewById<AppCompatImageView>(R.id.buttonEdit).visibility = View.GONE
            }

            // Runs after the block above and sets both buttons again, so they end up visible
            // only when the item's userId matches the signed-in user and the block above shows them.
            if (preferences.userId != data.userId || preferences.userType == "1" || editMode == "2") {
                itemView.findViewById<AppCompatImageView>(R.id.buttonDelete).visibility = View.GONE
                itemView.findViewById<AppCompatImageView>(R.id.buttonEdit).visibility = View.GONE
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.buttonDelete).visibility = View.VISIBLE
                itemView.findViewById<AppCompatImageView>(R.id.buttonEdit).visibility = View.VISIBLE
            }

            // adapterPosition is zero-based, so the first row reads "Feedback 1".
            itemView.findViewById<TextView>(R.id.textTitle).text = "Feedback ${adapterPosition+1}"
            itemView.findViewById<TextView>(R.id.textDescription).text = data.title
            itemView.findViewById<TextView>(R.id.textTitle)
                    .typeface = Typeface.createFromAsset(itemView.context.assets, "fonts/ProximaNova-Semibold.ttf")
            itemView.findViewById<TextView>(R.id.textDescription)
                    .typeface = Typeface.createFromAsset(itemView.context.assets, "fonts/Proxima-Nova-Reg.ttf")
            // Listeners are set again on every bind, so a recycled row reports the id of the entry
            // it now shows.
            itemView.findViewById<AppCompatImageView>(R.id.buttonDelete).setOnClickListener {
                listener.onDelete(data.id.toString())
            }
            itemView.findViewById<AppCompatImageView>(R.id.buttonEdit).setOnClickListener {
                listener.onEdit(data.id.toString())
            }
            // adapterPosition is read at tap time, so the label follows the row's position at the
            // moment of the click.
            itemView.setOnClickListener {
                listener.onItemClick("Feedback ${adapterPosition+1}", data.id.toString())
            }
        }
    }
}
