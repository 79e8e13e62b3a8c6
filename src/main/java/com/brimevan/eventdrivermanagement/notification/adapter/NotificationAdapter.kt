/*
 * Binds notification records to item_notification rows and passes delete taps on. The adapter
 * holds the current list and redraws every row whenever the list changes. Each view holder fills
 * in the title, the HTML body and the date. It also gives its delete button a listener that
 * carries the bound notification's id back to the OnDeleteListener, which the activity implements.
 */
package com.brimevan.eventdrivermanagement.notification.adapter

import android.content.Context
import android.graphics.Typeface
import android.support.v4.text.HtmlCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.network.response.NotificationResponse.Notification

class NotificationAdapter(
        private val context: Context,
        private val listener: NotificationAdapter.OnDeleteListener
) : RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {

    /**
     * setItems replaces this whole list. It starts empty, so getItemCount returns 0 before the
     * first load.
     */
    private var items: List<Notification> = mutableListOf()

    /**
     * A null list keeps the current items but still causes a full redraw.
     */
    fun setItems(list: List<Notification>?) {
        list?.let { items = list }
        notifyDataSetChanged()
    }

    /**
     * Used by the activity before each setItems and when the result is empty, so the empty-state
     * case also redraws an empty list.
     */
    fun clearItems() = setItems(emptyList())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationAdapter.NotificationViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false)
        return NotificationViewHolder(view, listener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: NotificationAdapter.NotificationViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    interface OnDeleteListener {

        fun onDelete(id: String)

    }

    class NotificationViewHolder(itemView: View, private val listener: NotificationAdapter.OnDeleteListener) : RecyclerView.ViewHolder(itemView) {

        /**
         * Fonts are loaded from assets on every bind. The body is parsed as HTML, and a null body
         * shows as empty text.
         */
        fun bind(data: Notification, position: Int) {
            val title = itemView.findViewById<TextView>(R.id.textTitle)
            title.typeface = Typeface.createFromAsset(itemView.context.assets, "fonts/ProximaNova-Semibold.ttf")

            val body = itemView.findViewById<TextView>(R.id.textDescription)
            body.typeface = Typeface.createFromAsset(itemView.context.assets, "fonts/Proxima-Nova-Reg.ttf")

            val date = itemView.findViewById<TextView>(R.id.textDate)
            date.typeface = Typeface.createFromAsset(itemView.context.assets, "fonts/Proxima-Nova-Reg.ttf")

            title.text = data.title
            body.text = HtmlCompat.fromHtml(data.body ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
            date.text = data.createdDate

            val deleteButton: AppCompatImageView = itemView.findViewById(R.id.buttonDelete)
            // A new listener is set on each bind, so a recycled row deletes the notification it
            // shows now and not the one it showed before.
            deleteButton.setOnClickListener(DeleteClickListener(data, this))
        }

        /**
         * Can read the holder's private listener because this class is nested inside the holder.
         */
        class DeleteClickListener(private val data: Notification, private val holder: NotificationAdapter.NotificationViewHolder) : View.OnClickListener {
            override fun onClick(view: View) {
                holder.listener.onDelete(data.id.toString())
            }
        }

    }
}
