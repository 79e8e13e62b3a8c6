/*
 * A RecyclerView adapter that shows one editable row per GuestData, with a name field and an email
 * auto-complete field whose suggestions come from listEmail. Edits go out through
 * ParticipantCallback: name changes as item type 1, email changes as type 2, and a three-character
 * email prefix through onEmailTyped. While bindItem fills a holder, binding is true, so the
 * watchers skip the setText calls made during binding. selectedPosition holds the row whose email
 * was last edited, so rebinding that row puts the cursor at the end and reopens the suggestion
 * dropdown.
 */
package com.brimevan.eventdrivermanagement.meetingroom.detail.participants.internal.adapter

import android.content.Context
import android.os.Handler
import android.support.v7.widget.AppCompatAutoCompleteTextView
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText

import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.network.request.GuestData

class ParticipantAdapter(private val context: Context, itemData: List<GuestData>, val callback: ParticipantCallback, val listEmail : List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The owner receives every user edit here; itemType is 1 for the name field and 2 for the
     * email field.
     */
    interface ParticipantCallback{
        fun onEmailTyped(email: String, position: Int)
        fun onItemTextChanged(position: Int, itemType: Int, text: String)
    }

    var itemData: List<GuestData> = itemData
        private set

    // Set while a holder is being filled so the text watchers ignore those changes
    var binding = false
        private set
    /**
     * -1 means no row is selected; the email watcher sets it and the name watcher clears it.
     */
    var selectedPosition = -1

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder at the position
     * it was created for; onCreateViewHolder ignores viewType and inflates the same layout either
     * way.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ParticipantViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    fun createItemViewHolder(parent: ViewGroup?, viewType: Int): ParticipantViewHolder {

        return ParticipantViewHolder(
            LayoutInflater.from(context)
                .inflate(
                    R.layout.item_internal_participants,
                    parent,
                    false
                )
        )
    }

    override fun getItemCount(): Int {
        return itemData.size
    }

    /**
     * The flag is cleared only after bind returns, so the watchers that bind attaches at its end
     * react to user typing and not to bind's own setText calls.
     */
    fun bindItem(holder: ParticipantViewHolder, position: Int){
        binding = true
        holder.bind(position)
        binding = false
    }

    @Override
    override fun getItemId(position: Int): Long {

        return position.toLong()
    }

    inner class ParticipantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The watchers added by the earlier bind of this row, removed on the next bind.
        private var nameWatcher: TextWatcher? = null
        private var emailWatcher: TextWatcher? = null

        fun bind(position: Int){
            Log.e("itemDataAdapter:" + position, itemData.toString())
            // Detaching the previous bind's watchers first keeps them from firing on the setText
            // below and stops watchers from piling up on a reused row; on the first bind both are
            // null.
            itemView.findViewById<EditText>(R.id.inputName).removeTextChangedListener(nameWatcher)
            itemView.findViewById<AppCompatAutoCompleteTextView>(R.id.inputEmail).removeTextChangedListener(emailWatcher)

            // The label is one-based, so the row at adapter position 0 reads as participant 1.
            itemView.findViewById<AppCompatTextView>(R.id.textGuestPosition).setText("Peserta ${adapterPosition +1}")

            if (itemData[position].fullname.isNullOrBlank()){
                itemView.findViewById<EditText>(R.id.inputName).setText("")
            }else{
                itemView.findViewById<EditText>(R.id.inputName).setText(itemData[position].fullname)
            }

            if (itemData[position].email.isNullOrBlank()){
                itemView.findViewById<AppCompatAutoCompleteTextView>(R.id.inputEmail).setText("")
            }else{
                itemView.findViewById<AppCompatAutoCompleteTextView>(R.id.inputEmail).setText(itemData[position].email)
            }

            // A fresh suggestion adapter is built on every bind from the same listEmail.
            val arrayAdapter = ArrayAdapter<String>(context, android.R.layout.select_dialog_item, listEmail)

            itemView.findViewById<AppCompatAutoCompleteTextView>(R.id.inputEmail).setAdapter(arrayAdapter)

            // This restores the state of a row that was rebound while the user was typing its
            // email.
            if (selectedPosition == position){
                Log.e("$position", "true")
                itemView.findViewById<AppCompatAutoCompleteTextView>(R.id.inputEmail).setSelection(itemView.findViewById<AppCompatAutoCompleteTextView>(R.id.inputEmail).text.length)
                itemView.findViewById<AppCompatAutoCompleteTextView>(R.id.inputEmail).showDropDown()
            }

            val nameTextWatcher = object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                               after: Int) {

                }

                // position is captured at bind time, so callbacks report the row's index as of the
                // last bind.
                override fun onTextChanged(s: CharSequence, start: Int,
                                           before: Int, count: Int) {
                    if (!binding){
                        callback.onItemTextChanged(position, 1, s.toString())
                        // Typing a name clears selectedPosition, so a later rebind does not reopen
                        // the email dropdown.
                        selectedPosition = -1
                    }
                }

                override fun afterTextChanged(s: Editable) {

                }
            }
            nameWatcher = nameTextWatcher
            itemView.findViewById<EditText>(R.id.inputName).addTextChangedListener(nameTextWatcher)

            emailWatcher = object : TextWatcher{
                private var pendingRunnable: Runnable? = null
                private val handler = Handler()

                override fun afterTextChanged(s: Editable) {
                    Log.e("typing", s.toString().length.toString())
                    if (!binding){
                        // Ask for email suggestions once three characters are typed
                        if (s.toString().length == 3){
                            callback.onEmailTyped(s.toString(), position)
                        }
                    }
                }

                override fun onTextChanged(s: CharSequence, start: Int,
                                           before: Int, count: Int) {
                    if (!binding){
                        // This is set before the callback, so any rebind that the callback causes
                        // already sees this row as selected.
                        selectedPosition = position
                        callback.onItemTextChanged(position, 2, s.toString())
                        handler.removeCallbacks(pendingRunnable)
                    }
                }

                override fun beforeTextChanged(s: CharSequence, start: Int,
                                               count: Int, after: Int) {

                }

            }
            itemView.findViewById<AppCompatAutoCompleteTextView>(R.id.inputEmail).addTextChangedListener(emailWatcher)
        }
    }
}
