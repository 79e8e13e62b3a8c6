/*
 * Builds a feedback form from a title, a question count and a list of FeedbackData entries shown
 * by QuestionAdapter, and keeps the count and the list in step. The plus and minus icons and the
 * Done key on the count field change the list, and both text fields decide whether submit is
 * enabled. On submit, every entry must have a non-empty qCategory before the presenter receives
 * the title, count, event id and entries. The presenter then reports back through the
 * CreateFeedbackView methods for loading, errors and success.
 */
package com.brimevan.eventdrivermanagement.event.detail.feedback.create

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.event.detail.feedback.create.adapter.QuestionAdapter
import com.brimevan.eventdrivermanagement.extensions.getStringText
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.request.FeedbackData
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import javax.inject.Inject

class CreateFeedbackActivity : BaseActivity(), CreateFeedbackView {

    companion object {
    }

    /**
     * Presenter callbacks map onto BaseActivity's progress and alert dialogs.
     */
    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showError(errorMessage: String) {
        showAlertDialog(null, errorMessage)
    }

    /**
     * Finishing after starting the success screen takes the form off the back stack, so pressing
     * back does not return to it.
     */
    override fun onSubmitted() {
        startActivity(IntentFactory.successFeedbackIntent(this, true))
        finish()
    }

    @Inject
    lateinit var apiService: EventRepository
    @Inject
    lateinit var preferences: AppPreferences
    /**
     * Built in onCreate after injection, because it needs apiService and preferences.
     */
    lateinit var presenter: CreateFeedbackPresenter
    private lateinit var adapter : QuestionAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Holds the count from the last submit tap and is used only in the check against the list
     * size.
     */
    private var submitIndex = 0
    /**
     * The same list is given to QuestionAdapter, so every change made here has to be followed by a
     * notify call on the adapter.
     */
    private var feedbackItems: MutableList<FeedbackData> = ArrayList()
    /**
     * Nullable, but only ever assigned numbers here, starting at 0; it mirrors feedbackItems.size.
     */
    private var totalQuestion : Int? = 0

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_feedback)
        // Has to run before the presenter is built below, because reading the lateinit fields
        // earlier throws.
        getAppComponent().inject(this)
        setHomeButton(true)
        setActivityTitle("Feedback")
        // Makes the keyboard offer Done, which the editor action listener in setupViews responds
        // to.
        findViewById<EditText>(R.id.textTotalVote).imeOptions = EditorInfo.IME_ACTION_DONE
        presenter = CreateFeedbackPresenter(apiService, preferences, this)
        setupViews()
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.createFeedbackRecyclerView).layoutManager = linearLayoutManager
        adapter = QuestionAdapter(this,feedbackItems)
        findViewById<RecyclerView>(R.id.createFeedbackRecyclerView).adapter = adapter
        findViewById<AppCompatImageView>(R.id.buttonPlus).setOnClickListener {
            // Each tap adds one default entry, so feedbackItems.size tracks totalQuestion, e.g. 2
            // becomes 3 with three entries.
            totalQuestion = totalQuestion?.plus(1)
            feedbackItems.add(FeedbackData(1,1))
            // Only the new last row is announced, since the entry is appended at the end.
            adapter.notifyItemInserted(feedbackItems.size - 1)
            // setText also fires the count field's TextWatcher, so whether submit is enabled gets
            // checked again.
            findViewById<EditText>(R.id.textTotalVote).setText(totalQuestion.toString())
        }
        findViewById<AppCompatImageView>(R.id.buttonMinus).setOnClickListener {
            // The guard keeps removeAt away from an empty list; at 0, a tap only writes "0" back
            // into the field.
            if((totalQuestion ?: 0) > 0) {
                totalQuestion = totalQuestion?.minus(1)
                feedbackItems.removeAt(feedbackItems.size-1)
                adapter.notifyDataSetChanged()
            }
            findViewById<EditText>(R.id.textTotalVote).setText(totalQuestion.toString())
        }
        findViewById<EditText>(R.id.textTotalVote).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Done rebuilds the list from the typed number, e.g. "3" gives three default
                // entries; empty or non-numeric text counts as 0.
                feedbackItems.clear()
                // Told here too, as a count of 0 adds no entry below.
                adapter.notifyDataSetChanged()
                // A negative entry such as "-2" parses to -2, and the loop below then adds
                // nothing.
                totalQuestion = findViewById<EditText>(R.id.textTotalVote).text.toString().toIntOrNull() ?: 0
                for (i in 0 until totalQuestion!!) {
                    feedbackItems.add(FeedbackData(1,1))
                    adapter.notifyDataSetChanged()
                }
                findViewById<EditText>(R.id.textTotalVote).setText(totalQuestion.toString())
            }
            // Returning false leaves the action unconsumed, so the default handling for it still
            // runs.
            false
        }

        // Each tap counts the questions that have a type afresh and checks the count once.
        findViewById<AppCompatButton>(R.id.buttonSubmit).setOnClickListener {
            submitIndex = feedbackItems.count { !it.qCategory.isNullOrEmpty() }
            validateAnswerCount(submitIndex)
        }

        findViewById<EditText>(R.id.titleEditText).addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
        findViewById<EditText>(R.id.textTotalVote).addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                updateSubmitButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })
    }

    private fun updateSubmitButton() {
        // Checks only that both fields hold some text; the count text is not checked as a number
        // here.
        findViewById<AppCompatButton>(R.id.buttonSubmit).isEnabled = findViewById<EditText>(R.id.titleEditText).text.isNotEmpty() && findViewById<EditText>(R.id.textTotalVote).text.isNotEmpty()
    }

    private fun validateAnswerCount(answerCount: Int) {
        // For example, three entries with two categorised brings up the alert, while with no
        // entries 0 equals 0 and the form is sent.
        if (answerCount == feedbackItems.size) {
            submitFeedback()
        } else {
            showAlertDialog("","Pilihan jawaban harus di isi!")
        }
    }

    private fun submitFeedback() {

        val title = findViewById<EditText>(R.id.titleEditText).getStringText()
        // Sent as the field's text rather than as totalQuestion.
        val questionCount = findViewById<EditText>(R.id.textTotalVote).getStringText()

        // The activity stays open until the presenter reports the form saved (onSubmitted), so a
        // refused form keeps what was entered and its error shows here.
        presenter.submitFeedback(title,questionCount,preferences.eventId, feedbackItems)
    }

}
