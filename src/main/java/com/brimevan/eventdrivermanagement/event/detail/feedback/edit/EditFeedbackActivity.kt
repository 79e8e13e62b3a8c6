/*
 * Edits an existing feedback form. The presenter loads the form named by the "id" extra, and its
 * title and questions fill the fields and a FeedbackDetail list shared with the adapter. The plus
 * and minus buttons and Done on the count field grow, shrink or rebuild that list, updating
 * totalQuestion and the count text along with it. Submit is enabled only while the title and count
 * are non-empty, and it sends the title, typed count, stored event id and list to the presenter.
 */
package com.brimevan.eventdrivermanagement.event.detail.feedback.edit

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import com.google.gson.Gson
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.event.detail.feedback.edit.adapter.FeedbackQuestionAdapter
import com.brimevan.eventdrivermanagement.extensions.getStringText
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.FeedbackHistoryResponse
import com.brimevan.eventdrivermanagement.network.response.FeedbackHistoryResponse.FeedbackDetail
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import kotlinx.android.synthetic.main.activity_create_feedback.*
import javax.inject.Inject

class EditFeedbackActivity : BaseActivity(), FeedbackEditView {

    lateinit var presenter: FeedbackEditPresenter

    @Inject
    lateinit var apiService: EventRepository

    @Inject
    lateinit var preferences: AppPreferences

    companion object {

    }

    private lateinit var adapter: FeedbackQuestionAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * The same list object is handed to the adapter, which reads it directly, so every change
     * below is followed by notifyDataSetChanged.
     */
    private val feedbackItems = ArrayList<FeedbackDetail>()

    private var totalQuestion: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_feedback)
        // Must run before the presenter is built below, because reading an uninitialised lateinit
        // field throws.
        getAppComponent().inject(this)
        setHomeButton(true)
        setActivityTitle("Edit Feedback")

        // Gives the count field a Done key, which the editor-action listener in setupViews
        // handles.
        textTotalVote.imeOptions = EditorInfo.IME_ACTION_DONE

        presenter = FeedbackEditPresenter(apiService, preferences, this)

        val id = intent.getStringExtra("id")
        presenter.loadFeedback(id, "1")

        setupViews()
    }

    private fun setupViews() {

        linearLayoutManager = LinearLayoutManager(this)
        createFeedbackRecyclerView.layoutManager = linearLayoutManager
        adapter = FeedbackQuestionAdapter(this, feedbackItems)
        createFeedbackRecyclerView.adapter = adapter

        // For example, with 3 questions a tap makes the count 4, appends one FeedbackDetail(1, 1)
        // row and shows "4".
        buttonPlus.setOnClickListener {
            totalQuestion = totalQuestion?.plus(1)
            feedbackItems.add(FeedbackDetail(1, 1))
            adapter.notifyDataSetChanged()

            textTotalVote.setText(totalQuestion.toString())
        }

        // Removes only the last row, and only while the count is above 0. The field is rewritten
        // either way, which undoes any typing not yet confirmed.
        buttonMinus.setOnClickListener {
            if ((totalQuestion ?: 0) > 0) {
                totalQuestion = totalQuestion?.minus(1)
                feedbackItems.removeAt(feedbackItems.size - 1)
                adapter.notifyDataSetChanged()

            }
            textTotalVote.setText(totalQuestion.toString())
        }

        // On Done, the typed count replaces the whole list. All existing rows, including loaded
        // ones, are dropped and that many fresh rows are created. Text that is no number, such as
        // an empty field, counts as 0.
        textTotalVote.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    feedbackItems.clear()
                    // Told here too, as a count of 0 adds no row below.
                    adapter.notifyDataSetChanged()
                    var param = textTotalVote.text.toString().toIntOrNull() ?: 0
                    totalQuestion = param
                    var i = 0
                    // Typing 3 and then Done yields exactly three new rows, whatever was there
                    // before.
                    while (i < param) {
                        feedbackItems.add(FeedbackDetail(1, 1))
                        adapter.notifyDataSetChanged()
                        i++
                    }
                    // Writes the parsed value back, so "03" is shown as "3" and empty text as "0".
                    textTotalVote.setText(totalQuestion.toString())
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default Done handling
            // still runs.
            false
        }

        buttonSubmit.setOnClickListener {
            Gson().toJson(feedbackItems)
            // The id is read from the intent again. The count sent is the field's text, not the
            // list size.
            val id = intent.getStringExtra("id")
            // The screen stays open until the update is saved, so a refused one can be corrected
            // and sent again; navigateToSuccess closes it.
            presenter.updateFeedback(id, titleEditText.getStringText(), textTotalVote.getStringText(), preferences.eventId, feedbackItems)
        }

        //Just to check if all input filled then enable submit button
        titleEditText.addTextChangedListener(object : TextWatcher {
            // Runs after each change, including the setText calls made by the handlers and the
            // loader, so the button follows both fields.
            override fun afterTextChanged(editable: Editable?) {
                updateButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //empty
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //empty
            }
        })
        textTotalVote.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                updateButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //empty
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //empty
            }
        })
    }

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
     * Finishing takes this screen away, so going back from the success screen does not return to
     * the form.
     */
    override fun navigateToSuccess() {
        startActivity(IntentFactory.successFeedbackIntent(this, true))
        finish()
    }

    override fun onFeedbackListLoaded(listItemResponse: FeedbackHistoryResponse) {
        // Runs before the fields are filled; the setText calls below run it again through the text
        // watchers.
        updateButtonState()
        // Loaded rows are appended to any rows already added, and a null list adds none. For
        // example, four details on an empty list set both the count field and totalQuestion to 4.
        listItemResponse.feedbackDetail?.let { feedbackItems.addAll(it) }
        textTotalVote.setText(feedbackItems.size.toString())
        totalQuestion = feedbackItems.size

        adapter.notifyDataSetChanged()
        titleEditText.setText(listItemResponse.title)

    }

    private fun updateButtonState() {
        // Only emptiness is checked, so a count of "0" still enables submit.
        buttonSubmit.isEnabled = titleEditText.text.isNotEmpty() && textTotalVote.text.isNotEmpty()
    }
}
