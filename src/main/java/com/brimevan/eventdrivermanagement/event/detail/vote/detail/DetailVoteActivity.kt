/*
 * Shows the options of one vote, lets the user pick one and submits that choice, acting as the
 * screen for DetailVotePresenter and as the listener for VoteDetailAdapter. onCreate injects
 * dependencies, inflates the layout and calls initialize, which builds the presenter and the list
 * and requests the vote named by the intent's "id" extra. The presenter answers through
 * showVoteData, showError and navigateHome. Row taps arrive through onChoose and onPhotoClick, and
 * the send action through onSendVote. The chosen option id is held in selectedOptionId until it is
 * submitted.
 */
package com.brimevan.eventdrivermanagement.event.detail.vote.detail

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.custom.dialogs.ImageZoomDialog
import com.brimevan.eventdrivermanagement.event.detail.vote.adapter.VoteDetailAdapter
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.DetailVote
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_vote_detail.*

class DetailVoteActivity: BaseActivity(), VoteDetailAdapter.VoteActionListener, DetailVoteView {


    @Inject lateinit var apiService: EventRepository
    @Inject lateinit var preferences: AppPreferences
    private lateinit var adapter: VoteDetailAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var presenter: DetailVotePresenter
    private var selectedOptionId: String = ""
    private var imagePreviewDialog: ImageZoomDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before initialize, because the presenter is built from apiService
        // and preferences, and reading an unset lateinit property throws.
        getAppComponent().inject(this)
        setContentView(R.layout.activity_vote_detail)
        setHomeButton(true)

        val title = intent.getStringExtra("title")
        setActivityTitle(title)
        initialize()
    }

    private fun initialize(){
        presenter = DetailVotePresenter(apiService, preferences, this)
        linearLayoutManager = LinearLayoutManager(this)
        speakerRecyclerView.layoutManager = linearLayoutManager
        adapter = VoteDetailAdapter(this, this)
        speakerRecyclerView.adapter = adapter
        val id = intent.getStringExtra("id")
        presenter.loadVoteResults("1", id)
    }

    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showVoteData(data: DetailVote) {
        // The position is reset on the adapter class, not on this instance, before the rows are
        // replaced, so a position picked earlier is not applied to the new list.
        VoteDetailAdapter.setSelectedPosition(-1)
        adapter.updateData(data.voteDetails, data.category)
        // There is no else branch, so a category other than "1", "2" or "3" leaves the description
        // text as it was.
        when(data.category){
            "1" -> textDescription.text = "Pilih text paling menarik menurut Anda!"
            "2" -> textDescription.text = "Pilih foto paling menarik menurut Anda!"
            "3" -> textDescription.text = "Pilih video paling menarik menurut Anda!"
        }
    }

    override fun showError(errorMessage: String) {
        showAlertDialog(null, errorMessage)
    }

    override fun onChoose(id: String) {
        adapter.notifyDataSetChanged()
        // An empty string means nothing is chosen yet; onSendVote checks for it before
        // submitting.
        selectedOptionId = id
    }

    override fun onSendVote() {
        if(selectedOptionId != ""){
            val id = intent.getStringExtra("id")
            presenter.submitVote(id, selectedOptionId)
        } else {
            showAlertDialog(null, "Masukkan pilihan Anda")
        }
    }

    override fun navigateHome() {
        startActivity(IntentFactory.homeIntent(this))
        finish()
    }

    override fun onDestroy() {
        // Clearing the presenter's subscriptions before super.onDestroy stops pending request
        // callbacks from reaching this finished screen.
        presenter.dispose()
        super.onDestroy()
    }

    fun showImagePreview(url: String) {
        dismissImagePreview()
        imagePreviewDialog = ImageZoomDialog.Builder(this)
            .setUrl(url)
            .build()
        imagePreviewDialog?.show()
    }

    override fun onPhotoClick(url: String) {
        showImagePreview(url)
    }

    fun dismissImagePreview() {
        // The dialog is dismissed and its reference dropped only while it is showing. A dialog
        // that is no longer showing keeps its reference until the next showImagePreview replaces
        // it.
        if (imagePreviewDialog != null) {
            if (imagePreviewDialog!!.isShowing) {
                imagePreviewDialog?.dismiss()
                imagePreviewDialog = null
            }
        }
    }


}
