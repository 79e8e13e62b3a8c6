/*
 * Adapts a list of PassengerData into editable rows, one per passenger, each labelled with its
 * 1-based position. Binding a row fills its name field from the item and attaches a watcher that
 * writes every edit back into that same PassengerData object, so the caller's list holds the typed
 * names without any save step. Because rows are recycled, each holder keeps its current watcher
 * and detaches it before rebinding.
 */
package com.brimevan.eventdrivermanagement.driver.request.internal.passenger

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.network.request.PassengerData

class PassengerAdapter (
    private val context: Context,
    private var items: List<PassengerData>
) : RecyclerView.Adapter<PassengerAdapter.PassengerViewHolder>() {
    class PassengerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The watcher of the passenger this recycled row showed before, removed on the next bind.
        private var nameWatcher: TextWatcher? = null

        @SuppressLint("SetTextI18n")
        fun bind(data: PassengerData) {
            // Detaching comes first because setText below fires onTextChanged, and with the old
            // watcher still attached the new passenger's name would overwrite the previous
            // passenger's data.
            itemView.findViewById<android.widget.EditText>(R.id.namePassangerEditText).removeTextChangedListener(nameWatcher)
            itemView.findViewById<android.widget.EditText>(R.id.namePassangerEditText).setText(data.name)
            itemView.findViewById<AppCompatTextView>(R.id.titlePassanger).apply {
                // Position 0 shows as number 1, position 2 as number 3.
                text = "Peserta "+(adapterPosition + 1)
            }

            nameWatcher = NameTextWatcher(data)
            // Attached only after setText, so filling in the stored name does not pass through the
            // watcher.
            itemView.findViewById<android.widget.EditText>(R.id.namePassangerEditText).addTextChangedListener(nameWatcher)
        }

        private class NameTextWatcher(private val data: PassengerData) : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Replaces the whole name on every change with the field's full text, rather than
                // applying only the changed range.
                data.name = sequence.toString()
            }
            override fun afterTextChanged(editable: Editable?) {}
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PassengerViewHolder {
        // Inflating with attachToRoot false takes layout params from the parent while leaving it
        // to RecyclerView to attach the row.
        return LayoutInflater.from(context)
            .inflate(R.layout.item_data_passanger, parent, false)
            .let(::PassengerViewHolder)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PassengerViewHolder, position: Int) {
        holder.bind(items[position])
    }

}
