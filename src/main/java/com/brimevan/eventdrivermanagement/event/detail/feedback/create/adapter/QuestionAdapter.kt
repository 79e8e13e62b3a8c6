/*
 * Shows one editable row per FeedbackData and writes each edit straight back into that same
 * object, so the list given to the adapter holds the answers. Each bind first clears the row's old
 * listeners, then fills the row from the item, then attaches listeners made for that item. The
 * text watchers store the title and body, the radio group stores category "1" to "3", and the
 * switch stores mandatory "1" or "2". The holder keeps its text watchers so the next bind can
 * remove them.
 */
package com.brimevan.eventdrivermanagement.event.detail.feedback.create.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioGroup
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.network.request.FeedbackData
import kotlinx.android.synthetic.main.item_create_feedback.view.*

class QuestionAdapter(private val context: Context, private var listData: MutableList<FeedbackData>) :
        RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder>() {

    // Inflated against the parent for its layout params but not attached, because the RecyclerView
    // attaches it itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_create_feedback, parent, false)
        return QuestionViewHolder(view)
    }

    // Reads the list directly, so the owner must notify the adapter after changing it.
    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        holder.bind(listData[position])
    }

    class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // The watchers of the item bound last, taken off before a recycled row shows another item.
        private var titleWatcher: TitleTextWatcher? = null
        private var questionWatcher: QuestionTextWatcher? = null

        fun bind(item: FeedbackData) {
            // Rows are numbered from 1, so the row at position 0 reads "Pertanyaan 1".
            itemView.itemQuestion.text = "Pertanyaan ${adapterPosition + 1}"

            // A recycled row shows the bound item's own texts and type, filled in before its
            // listeners are set, so no other item's listener writes them.
            itemView.titleEt.removeTextWatcher(titleWatcher)
            itemView.questionEt.removeTextWatcher(questionWatcher)
            itemView.radioGroupFeedback.setOnCheckedChangeListener(null)
            itemView.titleEt.setText(item.qTitle ?: "")
            itemView.questionEt.setText(item.qBody ?: "")
            // Any other category, null included, shows no button checked and leaves the item's
            // value as it is, because no listener is set yet.
            when (item.qCategory) {
                "1" -> itemView.radioGroupFeedback.check(R.id.radioOne)
                "2" -> itemView.radioGroupFeedback.check(R.id.radioTwo)
                "3" -> itemView.radioGroupFeedback.check(R.id.radioThree)
                else -> itemView.radioGroupFeedback.clearCheck()
            }

            // Kept in the holder because text watchers add up on a field; the next bind removes
            // exactly these.
            titleWatcher = TitleTextWatcher(item).also { itemView.titleEt.addTextWatcher(it) }
            questionWatcher = QuestionTextWatcher(item).also { itemView.questionEt.addTextWatcher(it) }
            // A radio listener replaces the previous one when set, so it needs no field to be
            // removed later.
            itemView.radioGroupFeedback.setOnCheckedChangeListener(RadioCheckedListener(item))

            //Set value pertama nya 2 = false (diwajibkan pengguna untuk mengisi atau tidak itu opsional)
            if (item.qIsMandatory.isNullOrEmpty()) item.qIsMandatory = "2"
            // Set before isChecked below, so if that assignment flips the switch, the change is
            // written back as "1" or "2" to this same item.
            itemView.switchButton.setOnCheckedChangeListener(SwitchCheckedListener(item))
            // A recycled switch shows the bound item's own value.
            itemView.switchButton.isChecked = item.qIsMandatory == "1"
        }


        /**
         * Copies the whole current title into the item on each change; the other two callbacks do
         * nothing.
         */
        class TitleTextWatcher constructor(private val item: FeedbackData) : TextWatcher {

            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                item.qTitle = s.toString()
            }

        }

        /**
         * Works like the title watcher, but for the question body.
         */
        class QuestionTextWatcher constructor(private val item: FeedbackData) : TextWatcher {

            override fun afterTextChanged(editable: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                item.qBody = s.toString()
            }
        }

        /**
         * Any other id, such as the -1 a cleared group reports, leaves qCategory unchanged.
         */
        class RadioCheckedListener constructor(private val item: FeedbackData) : RadioGroup.OnCheckedChangeListener {

            override fun onCheckedChanged(group: RadioGroup?, radioButtonId: Int) {
                when (radioButtonId) {
                    R.id.radioOne -> {
                        item.qCategory = "1"
                    }
                    R.id.radioTwo -> {
                        item.qCategory = "2"
                    }
                    R.id.radioThree -> {
                        item.qCategory = "3"
                    }
                }
            }
        }

        /**
         * Uses the same codes that bind reads: on is "1", off is "2".
         */
        class SwitchCheckedListener constructor(private val item: FeedbackData) : CompoundButton.OnCheckedChangeListener {

            override fun onCheckedChanged(buttonView: CompoundButton?, state: Boolean) {
                if (state) {
                    item.qIsMandatory = "1"
                } else {
                    item.qIsMandatory = "2"
                }
            }

        }
    }
}
