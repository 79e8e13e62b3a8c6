/*
 * Shows a list of speakers, each row holding a name and a checkbox whose ticked state comes from
 * the speaker's isEnabled text being "1". setItems replaces the whole list and redraws it.
 * RecyclerView's create and bind calls are passed on to inflateViewHolder and bindViewHolder.
 * Ticking or unticking a box writes "1" or "2" back into that Speaker and reports the speaker
 * name, flag and userId to the SpeakerChoiceListener given to the adapter.
 */
package com.brimevan.eventdrivermanagement.event.speaker.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.network.response.SpeakerConfigResponse.Speaker

class SpeakerListAdapter(
    private val context: Context,
    private val listener: SpeakerChoiceListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * A null list empties the adapter rather than keeping the old rows; a list of three speakers
     * gives getItemCount 3 after the full redraw.
     */
    fun setItems(list: List<Speaker>?) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * Holds the same Speaker objects the caller passed in, so the isEnabled writes made in bind
     * change those objects too.
     */
    private var items: MutableList<Speaker> = mutableListOf()

    class SpeakerViewHolder(
        itemView: View,
        private val listener: SpeakerChoiceListener
    ): RecyclerView.ViewHolder(itemView){

        fun bind(data: Speaker) {
            itemView.findViewById<TextView>(R.id.textSpeaker).text = data.speaker
            // Detach the listener of a recycled row so restoring the state does not report the previous item
            itemView.findViewById<CheckBox>(R.id.cbChoice).setOnCheckedChangeListener(null)
            // Any value other than "1", including null or "2", shows the box unticked.
            itemView.findViewById<CheckBox>(R.id.cbChoice).isChecked = data.isEnabled == "1"

            itemView.findViewById<CheckBox>(R.id.cbChoice).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    if (isChecked) {
                        data.isEnabled = "1"
                        // A null speaker name is sent as an empty string, and userId is turned
                        // into text by the template, so a null userId would arrive as "null".
                        listener.onSpeakerChosen(data.speaker ?: "", data.isEnabled ?: "", "${data.userId}")
                    }else{
                        // Unticking stores "2" rather than clearing the flag; because only "1"
                        // counts as ticked on the next bind, the row is redrawn unticked.
                        data.isEnabled = "2"
                        listener.onSpeakerChosen(data.speaker ?: "", data.isEnabled ?: "", "${data.userId}")
                    }
                }
            })
        }
    }

    fun inflateViewHolder(parent: ViewGroup, viewType: Int): SpeakerViewHolder {
        // Passing false lets the RecyclerView attach the row itself instead of the inflater adding
        // it to the parent.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_speaker_list, parent, false)
        return SpeakerViewHolder(itemView, listener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun bindViewHolder(holder: SpeakerViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds only because onCreateViewHolder always builds a SpeakerViewHolder,
        // whatever the viewType.
        bindViewHolder(holder as SpeakerViewHolder, position)
    }

    interface SpeakerChoiceListener {
        fun onSpeakerChosen(speaker: String, isEnabled: String, userId: String)
    }
}
