/*
 * Lists the answers of one feedback form and hands them back for submission. The presenter reports
 * back through FeedbackHistoryView to toggle the progress dialog, fill the list, show errors or
 * move to the success screen. The activity, the adapter and submitFeedback all share one
 * dataCollectionFeedback list, so it is refilled in place rather than replaced.
 */
package com.brimevan.eventdrivermanagement.event.detail.history.feedback

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.event.detail.history.feedback.adapter.FeedbackAdapter
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.FeedbackHistoryResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import kotlinx.android.synthetic.main.activity_create_feedback_history.*
import javax.inject.Inject

/**
 * Loads the feedback answers for the feedback form given in the "id" extra and submits them through
 * FeedbackHistoryPresenter.
 */
class FeedbackHistoryActivity : BaseActivity(), FeedbackAdapter.SendListener, FeedbackHistoryView {

    @Inject
    lateinit var apiService: EventRepository

    @Inject
    lateinit var preferences: AppPreferences

    private lateinit var adapter: FeedbackAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var dataCollectionFeedback: MutableList<FeedbackHistoryResponse.FeedbackDetail>
    private lateinit var presenter: FeedbackHistoryPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes first because setupViews builds the presenter from apiService and
        // preferences.
        getAppComponent().inject(this)
        setContentView(R.layout.activity_create_feedback_history)

        setHomeButton(true)

        // The same "title" extra also fills the questionnaire heading in setupViews.
        setActivityTitle(intent.getStringExtra("title"))

        // setupViews creates the presenter, so it has to run before fetchFeedback.
        setupViews()
        val id = intent.getStringExtra("id")
        presenter.fetchFeedback(
                "1",
                id)
    }

    private fun setupViews() {
        presenter = FeedbackHistoryPresenter(apiService, preferences, this)
        textTitleFeedback.text =
                "Kuisioner Kepuasan Acara ${intent.getStringExtra("title")}"

        dataCollectionFeedback = ArrayList()
        linearLayoutManager = LinearLayoutManager(this)
        createFeedbackHistoryRecyclerView.layoutManager =
                linearLayoutManager
        adapter = FeedbackAdapter(this, dataCollectionFeedback, this)
        createFeedbackHistoryRecyclerView.adapter = adapter
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showFeedbackData(data: FeedbackHistoryResponse) {
        dataCollectionFeedback.clear()
        // A null feedbackDetail leaves the list empty after the clear, so rows from an earlier
        // load are not kept.
        data.feedbackDetail?.let { dataCollectionFeedback.addAll(it) }
        adapter.notifyDataSetChanged()
    }

    override fun showError(errorMessage: String) {
        showAlertDialog(null, errorMessage)
    }

    override fun onDestroy() {
        // Ends the presenter's pending requests before the activity itself is torn down.
        presenter.dispose()
        super.onDestroy()
    }

    override fun onSend() {
        // The list is sent as it stands when onSend is called, with the same "id" extra the form
        // was loaded with.
        presenter.submitFeedback(
                intent.getStringExtra("id"),
                dataCollectionFeedback)
    }

    override fun navigateToSuccess() {
        // false selects the "Isi Feedback Berhasil!" texts, and finish removes the answered form
        // from the back stack.
        startActivity(
                IntentFactory.successFeedbackIntent(
                        this,
                        false))
        finish()
    }
}
