/*
 * Shows a list of feedback questions, each row as a radio-button rating or a free-text field
 * chosen by the item's category, and writes the answers straight back into the FeedbackDetail
 * objects it was given. onCreateViewHolder inflates the row and hands the SendListener to each
 * holder, and onBindViewHolder passes the item and the total item count to bind. Rows are
 * recycled, so bind takes off the earlier item's listeners before it shows new values. Only the
 * last row shows a send button, which calls SendListener.onSend.
 */
package com.brimevan.eventdrivermanagement.event.detail.history.feedback.adapter

import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.network.response.FeedbackHistoryResponse

/**
 * items is shared with the caller: bind writes rating, textAnswer and question into these same
 * objects, so the caller can read the answers from the list it passed in once onSend fires.
 */
class FeedbackAdapter(private val context: Context, private val items:List<FeedbackHistoryResponse.FeedbackDetail> , private val listener: FeedbackAdapter.SendListener): RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder>(){
    class FeedbackViewHolder(itemView: View,private val listener: SendListener): RecyclerView.ViewHolder(itemView) {
        // The text watcher of the item bound last, taken off before a recycled row shows another.
        private var answerWatcher: TextWatcher? = null

        // A reused row shows this item's own rating, or none, and the scale's legend. The earlier
        // item's listener comes off first, so setting the check writes into no other item.
        private fun showRating(group: RadioGroup, rating: String) {
            group.setOnCheckedChangeListener(null)
            // Example: rating "3" checks the group's third child (index 2); an empty or
            // non-numeric rating clears the group instead.
            rating.toIntOrNull()?.let { group.check(group.getChildAt(it - 1).id) } ?: group.clearCheck()
            itemView.findViewById<LinearLayout>(R.id.textValueDesc).visibility = View.VISIBLE
        }

        fun bind(data: FeedbackHistoryResponse.FeedbackDetail,position:Int){
            // section must not be null, since !! throws on null; an empty string hides the header,
            // and any other value is shown as its text.
            if(data.section!!.isNotEmpty()){
                itemView.findViewById<TextView>(R.id.textSection).text = data.section
                itemView.findViewById<TextView>(R.id.textSection).visibility=View.VISIBLE
            }else{
                itemView.findViewById<TextView>(R.id.textSection).visibility=View.GONE
            }
            if(data.isMandatory=="1"){
                itemView.findViewById<TextView>(R.id.textMandatory).visibility=View.VISIBLE
            }else{
                itemView.findViewById<TextView>(R.id.textMandatory).visibility=View.GONE
            }

            itemView.findViewById<TextView>(R.id.textTitle).text = data.title
            itemView.findViewById<TextView>(R.id.textDesc).text = data.body
            // Questions are numbered from 1 by row: the row at adapterPosition 0 gets question
            // "1", the next "2", and so on.
            data.question = (adapterPosition+1).toString()
            // category picks the input: "1" uses radioGroupValue5, "2" uses radioGroupValue10, and
            // any other value shows the text field; each branch hides the inputs it doesn't use,
            // because a recycled row may still show another category's.
            if(data.category == "1"){
                itemView.findViewById<RadioGroup>(R.id.radioGroupValue5).visibility = View.VISIBLE
                itemView.findViewById<RadioGroup>(R.id.radioGroupValue10).visibility = View.GONE
                itemView.findViewById<AppCompatEditText>(R.id.editTextFeedback).visibility = View.GONE
                // The check is restored before this item's listener is attached below, so
                // restoring the stored rating does not write it again.
                showRating(itemView.findViewById(R.id.radioGroupValue5), data.rating)
                // rating stores the score: the checked button's place in the group, from 1.
                itemView.findViewById<RadioGroup>(R.id.radioGroupValue5).setOnCheckedChangeListener { group, checkedId ->
                    data.rating = (group.indexOfChild(group.findViewById(checkedId)) + 1).toString()
                }
            }else if(data.category == "2"){
                itemView.findViewById<RadioGroup>(R.id.radioGroupValue5).visibility = View.GONE
                itemView.findViewById<RadioGroup>(R.id.radioGroupValue10).visibility = View.VISIBLE
                itemView.findViewById<AppCompatEditText>(R.id.editTextFeedback).visibility = View.GONE
                showRating(itemView.findViewById(R.id.radioGroupValue10), data.rating)
                itemView.findViewById<RadioGroup>(R.id.radioGroupValue10).setOnCheckedChangeListener { group, checkedId ->
                    data.rating = (group.indexOfChild(group.findViewById(checkedId)) + 1).toString()
                }
            }else{
                itemView.findViewById<AppCompatEditText>(R.id.editTextFeedback).visibility = View.VISIBLE
                itemView.findViewById<RadioGroup>(R.id.radioGroupValue5).visibility = View.GONE
                itemView.findViewById<RadioGroup>(R.id.radioGroupValue10).visibility = View.GONE
                // The scale legend belongs only to the radio inputs, so it is hidden here;
                // showRating makes it visible again for them.
                itemView.findViewById<LinearLayout>(R.id.textValueDesc).visibility = View.GONE
                // The field shows this item's answer, set before its own watcher is attached.
                itemView.findViewById<AppCompatEditText>(R.id.editTextFeedback).removeTextChangedListener(answerWatcher)
                itemView.findViewById<AppCompatEditText>(R.id.editTextFeedback).setText(data.textAnswer)
                // The watcher is kept in answerWatcher so the next bind can remove it; otherwise
                // typing in a recycled row would also write into the item it showed before.
                itemView.findViewById<AppCompatEditText>(R.id.editTextFeedback).addTextChangedListener(object : TextWatcher{
                    override fun afterTextChanged(s: Editable?) {

                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Each change copies the field's full current text into textAnswer, not
                        // just the changed part.
                        data.textAnswer=s.toString()
                    }

                }.also { answerWatcher = it })
            }
            // position holds the item count: only the last item shows the send button
            if(adapterPosition == position-1){
                // Example: with 5 items position is 5, so only the row at adapterPosition 4 shows
                // the button.
                itemView.findViewById<AppCompatButton>(R.id.buttonSend).visibility = View.VISIBLE
                itemView.findViewById<AppCompatButton>(R.id.buttonSend).setOnClickListener {
                    listener.onSend()
                }
            }else{
                // Hidden on every other row, since a recycled view that was the last row keeps its
                // earlier visibility.
                itemView.findViewById<AppCompatButton>(R.id.buttonSend).visibility = View.GONE
            }
        }
    }
    override fun onBindViewHolder(holder: FeedbackViewHolder, position: Int) {
        holder.bind(items[position],itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackViewHolder {
        val view: View = LayoutInflater.from(context).inflate(
            R.layout.item_create_feedback_history, parent, false
        )
        return FeedbackViewHolder(view,listener)
    }

    override fun getItemCount(): Int = items.size
    interface SendListener{
        fun onSend()
    }
}
