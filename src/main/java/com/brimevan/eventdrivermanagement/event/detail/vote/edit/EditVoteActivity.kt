/*
 * Loads an existing vote by the extra "id_2" and lets the user edit its items and send them back.
 * The loaded items go into one mutable list, voteItems, which is shared with whichever of three
 * RecyclerView adapters (text, photo or video) is active. The radio group switches between the
 * three modes, and the plus, minus and count controls resize the list and then notify the active
 * adapter. Photo items are filled through ImagePicker, which only receives its results because
 * onActivityResult and onRequestPermissionsResult forward them. Submit hands the list to the
 * presenter, and a successful edit closes the screen.
 */
package com.brimevan.eventdrivermanagement.event.detail.vote.edit

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.inputmethod.EditorInfo
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.event.detail.vote.create.adapter.TextAdapter
import com.brimevan.eventdrivermanagement.event.detail.vote.create.adapter.VideoAdapter
import com.brimevan.eventdrivermanagement.event.detail.vote.create.adapter.VoteImageAdapter
import com.brimevan.eventdrivermanagement.extensions.textToString
import com.brimevan.eventdrivermanagement.navigation.FileUtils
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.request.AddVoteData
import com.brimevan.eventdrivermanagement.network.response.DetailVote
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import com.myhexaville.smartimagepicker.ImagePicker
import com.myhexaville.smartimagepicker.OnImagePickedListener
import kotlinx.android.synthetic.main.activity_create_vote.*
import java.io.File
import javax.inject.Inject

/**
 * Receives presenter callbacks through EditVoteView and photo-pick requests from VoteImageAdapter
 * through PhotoListener.
 */
class EditVoteActivity : BaseActivity(), EditVoteView, VoteImageAdapter.PhotoListener {

    @Inject
    lateinit var apiService: EventRepository

    @Inject
    lateinit var preferences: AppPreferences

    /**
     * The photo and video adapters are assigned only when their mode is first set up, so they are
     * notified only when the matching mode flag is true.
     */
    private lateinit var adapterPhotoEdit: VoteImageAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var textAdapterEdit: TextAdapter
    private lateinit var adapterVideoEdit: VideoAdapter
    private lateinit var presenter: EditVotePresenter
    private var imagePicker: ImagePicker? = null

    /**
     * Holds the count shown in textTotalVote, and every button and editor action keeps the two in
     * step; the code shown only ever assigns it non-null values.
     */
    private var totalVote: Int? = 0
    /**
     * Holds the category code sent on submit: 1 for text, 2 for photo and 3 for video, the same
     * codes showVoteItems reads from the loaded data.
     */
    private var voteType: Int? = 1

    /**
     * Each adapter receives this same list by reference, so edits made here appear once
     * notifyDataSetChanged is called.
     */
    private val voteItems: MutableList<AddVoteData> = ArrayList()

    /**
     * After any setup method runs, exactly one of these flags is true, and the notify branches
     * test all three.
     */
    private var isTextMode : Boolean = false
    private var isPhotoMode : Boolean = false
    private var isVideoMode : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before setupViews, because the presenter is built there from
        // apiService and preferences.
        getAppComponent().inject(this)
        setContentView(R.layout.activity_create_vote)
        setHomeButton(true)
        setActivityTitle("Buat Vote Baru")
        // Makes the keyboard send IME_ACTION_DONE, which is the only action the editor listener
        // below reacts to.
        textTotalVote.imeOptions = EditorInfo.IME_ACTION_DONE
        setupViews()
    }

    private fun setupViews() {
        // The layout is shared with the create screen, so only the button label changes here.
        buttonSubmit.text = "Edit Vote"

        presenter = EditVotePresenter(
                apiService = apiService,
                preference = preferences,
                view = this)

        // The "!!" throws if the launching intent lacks "id_2". The loaded items come back through
        // showVoteItems.
        val voteId = intent.getStringExtra("id_2")!!
        presenter.loadVoteItems("1", voteId)

        linearLayoutManager = LinearLayoutManager(this)
        createVoteRecyclerView.layoutManager = linearLayoutManager
        // Text mode is the starting mode, which matches the radio button checked below.
        textAdapterEdit = TextAdapter(this, voteItems)
        createVoteRecyclerView.adapter = textAdapterEdit

        buttonMinus.setOnClickListener {
            // Keeps the count from going below zero; for example, a count of 3 becomes 2 and the
            // last item is removed.
            if((totalVote ?: 0) > 0){
                totalVote = totalVote?.minus(1)
                voteItems.removeAt(voteItems.size -1)
                if(isTextMode && !isPhotoMode && !isVideoMode) {
                    textAdapterEdit.notifyDataSetChanged()
                } else if(!isTextMode && isPhotoMode && !isVideoMode) {
                    adapterPhotoEdit.notifyDataSetChanged()
                } else if(!isTextMode && !isPhotoMode && isVideoMode){
                    adapterVideoEdit.notifyDataSetChanged()
                }
            }
            textTotalVote.setText("$totalVote")
        }

        buttonPlus.setOnClickListener {
            totalVote = totalVote?.plus(1)
            // Appends a blank item with id 1, whatever the mode.
            voteItems.add(AddVoteData(1,"",null,"","","","",null))
            if(isTextMode && !isPhotoMode && !isVideoMode) {
                textAdapterEdit.notifyDataSetChanged()
            } else if(!isTextMode && isPhotoMode && !isVideoMode) {
                adapterPhotoEdit.notifyDataSetChanged()
            } else if(!isTextMode && !isPhotoMode && isVideoMode){
                adapterVideoEdit.notifyDataSetChanged()
            }
            textTotalVote.setText("$totalVote")
        }

        // The radio button is checked before the listener is attached, so setupTextMode does not
        // run here, and the flag is set by hand instead.
        radioTeks.isChecked = true
        isTextMode = true
        // A mode switch keeps the existing items and only swaps the adapter and layout manager
        // around them.
        groupRadioVote.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radioTeks -> {
                    setupTextMode()
                }
                R.id.radioFoto -> {
                    setupPhotoMode()
                }
                R.id.radioVideo -> {
                    setupVideoMode()
                }
            }
        }

        textTotalVote.setOnEditorActionListener { v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_DONE){
                voteItems.clear()
                // For example, typing "4" yields four blank items, while "abc" yields zero.
                totalVote = textTotalVote.text.toString().toIntOrNull() ?: 0
                // Clears the list and rebuilds it with blank items, so typed text and picked
                // images are lost. Empty or non-numeric text counts as zero items. The adapter for
                // the current mode is notified after the loop, so a count of zero refreshes too.
                for (i in 0 until totalVote!!) {

                    voteItems.add(AddVoteData(1,"",null,"","","","",null))

                }
                if(isTextMode && !isPhotoMode && !isVideoMode) {
                    textAdapterEdit.notifyDataSetChanged()
                } else if(!isTextMode && isPhotoMode && !isVideoMode) {
                    adapterPhotoEdit.notifyDataSetChanged()
                } else if(!isTextMode && !isPhotoMode && isVideoMode){
                    adapterVideoEdit.notifyDataSetChanged()
                }
                textTotalVote.setText("$totalVote")
            }
            // Returning false leaves the action unconsumed, so the system still performs its
            // default handling.
            return@setOnEditorActionListener false
        }

        buttonSubmit.setOnClickListener {
            // Photo mode submits through submitVoteForm; text and video modes use
            // submitVoteMultipart.
            if(isPhotoMode){
                presenter.submitVoteForm(quantity = textTotalVote.textToString(),
                        eventId = intent.getStringExtra("id")!!,
                        category = voteType.toString(),
                        voteId = intent.getStringExtra("id_2")!!,
                        items = voteItems)
            } else {
                presenter.submitVoteMultipart(quantity = textTotalVote.textToString(),
                        eventId = intent.getStringExtra("id")!!,
                        category = voteType.toString(),
                        voteId = intent.getStringExtra("id_2")!!,
                        items = voteItems)
            }
        }

    }

    /**
     * Each setup method builds a new layout manager and adapter over the same voteItems, so the
     * list contents survive a mode change.
     */
    private fun setupTextMode(){
        voteType = 1
        isTextMode = true
        isPhotoMode = false
        isVideoMode = false

        linearLayoutManager = LinearLayoutManager(this)
        createVoteRecyclerView.layoutManager = linearLayoutManager
        textAdapterEdit = TextAdapter(this, voteItems)
        createVoteRecyclerView.adapter = textAdapterEdit
    }

    private fun setupPhotoMode(){
        voteType = 2
        isTextMode = false
        isPhotoMode = true
        isVideoMode = false

        linearLayoutManager = LinearLayoutManager(this)
        createVoteRecyclerView.layoutManager = linearLayoutManager
        adapterPhotoEdit = VoteImageAdapter(this, voteItems, this)
        createVoteRecyclerView.adapter = adapterPhotoEdit
    }

    private fun setupVideoMode() {
        voteType = 3
        isTextMode = false
        isPhotoMode = false
        isVideoMode = true

        linearLayoutManager = LinearLayoutManager(this)
        createVoteRecyclerView.layoutManager = linearLayoutManager
        adapterVideoEdit = VideoAdapter(this, voteItems)
        createVoteRecyclerView.adapter = adapterVideoEdit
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
     * Closing the activity returns the user to the previous screen.
     */
    override fun onEditSuccess() {
        finish()
    }

    override fun onDestroy() {
        // The presenter is released before the activity's own teardown.
        presenter.dispose()
        super.onDestroy()
    }

    /**
     * A category string that is not numeric makes toInt throw. A value other than 1, 2 or 3 still
     * sets totalVote and the count field, but it adds no items and leaves the mode unchanged.
     */
    override fun showVoteItems(data: DetailVote) {
        updateSubmitState()
        totalVote = data.voteDetails.size
        when (data.category.toInt()) {
            1 -> {
                // RadioGroup.check does nothing when the button is already checked, and text is
                // checked by default, so the explicit setup call is what guarantees the mode is
                // set.
                groupRadioVote.check(R.id.radioTeks)
                setupTextMode()
                // The list index becomes the item id; for example, three details give ids 0, 1 and
                // 2, and only the text field is filled.
                data.voteDetails.forEachIndexed { index, detailVote ->
                    voteItems.add(AddVoteData(index, "", null,"",detailVote.itemText,"","",null))
                }
                textAdapterEdit.notifyDataSetChanged()
            }
            2 -> {
                groupRadioVote.check(R.id.radioFoto)
                setupPhotoMode()

                // Only the image value is copied from each detail.
                data.voteDetails.forEachIndexed { index, detailVote ->
                    voteItems.add(AddVoteData(index, detailVote.image, null,"","","","",null))
                }
                adapterPhotoEdit.notifyDataSetChanged()
            }
            3 -> {
                groupRadioVote.check(R.id.radioVideo)
                setupVideoMode()

                // Only the video URL and caption are copied from each detail.
                data.voteDetails.forEachIndexed { index, detailVote ->
                    voteItems.add(AddVoteData(index, "", null,"","",detailVote.videoUrl,detailVote.videoCaption,null))
                }
                adapterVideoEdit.notifyDataSetChanged()
            }
        }
        textTotalVote.setText(data.voteDetails.size.toString())
    }

    /**
     * The picker is kept in a field so that the forwarded activity and permission results reach
     * the instance that started the pick.
     */
    override fun onPhotoPick(id: String, position: Int) {
        imagePicker = ImagePicker(this, null, object : OnImagePickedListener {
            override fun onImagePicked(uri: Uri) {
                // Replaces the item at the tapped position with a new one that carries the picked
                // file and its uri; the item id becomes the position.
                voteItems[position] = AddVoteData(position,"",File(FileUtils.getPath(this@EditVoteActivity, uri)),"","","","",uri)
                adapterPhotoEdit.notifyDataSetChanged()
            }
        })
        imagePicker?.choosePicture(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the picker once onPhotoPick has created it. Before that it is null
        // and the call is skipped.
        imagePicker?.handleActivityResult(resultCode, requestCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded to the picker in the same way, and the call is skipped
        // while it is still null.
        imagePicker?.handlePermission(requestCode, grantResults)
    }

    /**
     * Text and photo modes always enable submit, while video mode also needs a non-empty count
     * field.
     */
    private fun updateSubmitState() {
        buttonSubmit.isEnabled = (radioTeks.isChecked
                || radioFoto.isChecked
                || (radioVideo.isChecked && textTotalVote.text.isNotEmpty()))
    }

    companion object
}
