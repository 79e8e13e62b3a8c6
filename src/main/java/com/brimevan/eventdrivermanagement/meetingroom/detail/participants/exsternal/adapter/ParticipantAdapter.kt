/*
 * Renders each GuestData as a row with a numbered label and two inputs, and writes what is typed
 * back into that same object: the name input sets fullname and the origin input sets email.
 * Because itemData is the list the caller mutates, the row count and bindings follow its changes
 * once the caller notifies. Each view holder keeps the watchers it added so a recycled row stops
 * writing into the guest it showed before.
 */
package com.brimevan.eventdrivermanagement.meetingroom.detail.participants.exsternal.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.network.request.GuestData
import kotlinx.android.synthetic.main.item_external_participant.view.*

class ParticipantAdapter(private val context: Context
                         , private var itemData: List<GuestData>): RecyclerView.Adapter<ParticipantAdapter.ParticipantViewHolder>() {
    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
        holder.bind(context, itemData[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_external_participant, parent, false)
        return ParticipantViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemData.size
    }

    class ParticipantViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        // The watchers of the guest this recycled row showed before, removed on the next bind.
        private var nameWatcher: TextWatcher? = null
        private var originWatcher: TextWatcher? = null

        fun bind(context: Context, data: GuestData) {
            // adapterPosition is zero-based, so the first row reads "Peserta 1".
            itemView.textGuestPosition.text = "Peserta ${adapterPosition+1}"
            // Fields are filled after the earlier bind's watchers are removed and before this
            // bind's watchers are added.
            itemView.inputName.removeTextChangedListener(nameWatcher)
            itemView.inputOrigin.removeTextChangedListener(originWatcher)
            // Without the removals above, these setText calls would fire the old watchers and copy
            // this guest's values into the guest the row showed before.
            itemView.inputName.setText(data.fullname)
            itemView.inputOrigin.setText(data.email)
            // Captures this bind's data; each change replaces fullname with the whole field text.
            nameWatcher = object: TextWatcher{
                override fun afterTextChanged(s: Editable) {}
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    data.fullname = s.toString()
                }

            }
            itemView.inputName.addTextChangedListener(nameWatcher)

            originWatcher = object: TextWatcher{
                override fun afterTextChanged(s: Editable) {                }
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {                }
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // The origin input is stored in the email field.
                    data.email = s.toString()
                }

            }
            itemView.inputOrigin.addTextChangedListener(originWatcher)
        }
    }
}
