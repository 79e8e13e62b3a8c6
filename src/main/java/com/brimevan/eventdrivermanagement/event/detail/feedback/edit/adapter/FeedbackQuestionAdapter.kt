/*
 * Shows each question of a feedback form as an editable row and writes every edit straight back
 * into the FeedbackDetail objects of the list it was given, so those changes can be read from that
 * same list. The adapter only sizes the list and hands each position to a QuestionViewHolder. On
 * bind, the holder detaches its earlier listeners and fills any empty q-prefixed fields from the
 * stored values. It then normalizes the category and mandatory codes, shows them, and attaches new
 * listeners that keep those fields in step with the widgets.
 */
package com.brimevan.eventdrivermanagement.event.detail.feedback.edit.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.R.id.itemQuestion
import com.brimevan.eventdrivermanagement.R.id.questionEt
import com.brimevan.eventdrivermanagement.R.id.radioGroupFeedback
import com.brimevan.eventdrivermanagement.R.id.radioOne
import com.brimevan.eventdrivermanagement.R.id.radioThree
import com.brimevan.eventdrivermanagement.R.id.radioTwo
import com.brimevan.eventdrivermanagement.R.id.switchButton
import com.brimevan.eventdrivermanagement.R.id.titleEt
import com.brimevan.eventdrivermanagement.custom.CustomEditText
import com.brimevan.eventdrivermanagement.network.response.FeedbackHistoryResponse

class FeedbackQuestionAdapter(
        private val context: Context,
        listResponse: List<FeedbackHistoryResponse.FeedbackDetail>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the caller's list itself, not a copy; the holders change its elements in place.
     */
    private var questions = listResponse


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates QuestionViewHolder instances.
        bindViewHolder(holder as QuestionViewHolder, position)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createQuestionViewHolder(parent, viewType) as RecyclerView.ViewHolder
    }

    fun createQuestionViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        // The row is inflated with attachToRoot false, since RecyclerView attaches item views
        // itself.
        val inflater = LayoutInflater.from(context).inflate(R.layout.item_create_feedback, parent, false)
        return QuestionViewHolder(inflater)
    }

    override fun getItemCount(): Int {
        return questions.size
    }

    fun bindViewHolder(holder: QuestionViewHolder, position: Int) {
        // The position comes from RecyclerView, so it stays below getItemCount and indexes the
        // list directly.
        holder.bind(questions[position])
    }


    class QuestionViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){

        // The watchers of the question bound last, taken off before a recycled row shows another.
        private var titleWatcher: TextWatcher? = null
        private var bodyWatcher: TextWatcher? = null

        fun bind(questions: FeedbackHistoryResponse.FeedbackDetail){
            // The last bind's listeners come off first, so filling the row below writes into no
            // other question.
            itemView.findViewById<CustomEditText>(titleEt).removeTextWatcher(titleWatcher)
            itemView.findViewById<CustomEditText>(questionEt).removeTextWatcher(bodyWatcher)
            itemView.findViewById<RadioGroup>(radioGroupFeedback).setOnCheckedChangeListener(null)
            itemView.findViewById<Switch>(switchButton).setOnCheckedChangeListener(null)

            val questionTitle = itemView.findViewById<TextView>(itemQuestion)
            // Numbering is one-based from the holder's adapter position, so the first row shows 1.
            questionTitle.setText("Pertanyaan ${adapterPosition +1}")

            // The stored values fill a question's fields on its first bind; later binds show what
            // the user has set since. The shown texts are the ones sent until the user changes them.
            val questionText = itemView.findViewById<CustomEditText>(titleEt)
            if (questions.qTitle.isNullOrEmpty()) questions.qTitle = questions.title
            questionText.setText(questions.qTitle.toString())
            val question = itemView.findViewById<CustomEditText>(questionEt)
            if (questions.qBody.isNullOrEmpty()) questions.qBody = questions.body
            question.setText(questions.qBody.toString())
            if (questions.qIsMandatory.isNullOrEmpty()) questions.qIsMandatory = questions.isMandatory
            // Only "1" turns the switch on; the shown state is the one sent.
            if (questions.qIsMandatory == "1"){
                val switchButton = itemView.findViewById<Switch>(switchButton)
                switchButton.isChecked = true

            } else {
                // Anything other than "1", including null, is rewritten to "2", so after binding
                // the field holds one of the two codes.
                questions.qIsMandatory = "2"
                val switchButton = itemView.findViewById<Switch>(switchButton)
                switchButton.isChecked = false
            }

            // The checked option's code is copied into qCategory; any category other than "1" and
            // "2" checks the third option.
            if (questions.qCategory.isNullOrEmpty()) questions.qCategory = questions.category
            if (questions.qCategory == "1") {
                val rd1 = itemView.findViewById<RadioButton>(radioOne)
                rd1.isChecked = true
                questions.qCategory = "1"

            }  else if (questions.qCategory == "2") {
                questions.qCategory = "2"

                val rd2 = itemView.findViewById<RadioButton>(radioTwo)

                rd2.isChecked = true

            } else {
                // For example, a stored category of null or "5" ends up with the third option
                // checked and qCategory set to "3".
                questions.qCategory = "3"
                val rd3 = itemView.findViewById<RadioButton>(radioThree)
                rd3.isChecked = true
            }

            // The new watchers are attached only after the setText calls above, so filling the row
            // does not fire them. Each watcher is kept in its field so the next bind can remove
            // it.
            itemView.findViewById<CustomEditText>(titleEt).addTextWatcher(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {

                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // Every change overwrites qTitle with the whole current text, which is the
                    // field the presenter sends as question_title[].
                    questions.qTitle = p0.toString()
                }

            }.also { titleWatcher = it })
            itemView.findViewById<CustomEditText>(questionEt).addTextWatcher(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {

                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // Likewise keeps qBody, sent as question_body[], equal to the whole current
                    // text.
                    questions.qBody = p0.toString()
                }

            }.also { bodyWatcher = it })

            itemView.findViewById<RadioGroup>(radioGroupFeedback).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
                override fun onCheckedChanged(p0: RadioGroup?, id: Int) {
                    // Checked ids map to the same codes the bind step uses. Any other id leaves
                    // qCategory unchanged.
                    when(id) {
                        R.id.radioOne -> {
                            questions.qCategory = "1"
                        }

                        R.id.radioTwo -> {
                            questions.qCategory = "2"
                        }

                        R.id.radioThree -> {
                            questions.qCategory = "3" }

                        else -> {

                        }
                    }
                }

            })

            // Switched on gives "1" and off gives "2".
            itemView.findViewById<Switch>(switchButton).setOnCheckedChangeListener { compoundButton, isChecked ->

                questions.qIsMandatory = if (isChecked) "1" else "2"

            }
        }

    }
}
