/*
 * Builds a vote for an event, where each vote option is a blank AddVoteData in voteItems and the
 * user picks text, photo or video mode with radio buttons. The adapter for the current mode shows
 * the options. The option count changes through the plus and minus buttons, or by typing a total
 * and pressing Done. Every one of those paths refreshes only the adapter whose mode flag is set.
 * In photo mode a row tap reaches onPhotoPick, which starts an ImagePicker whose results come back
 * through onActivityResult and onRequestPermissionsResult and fill that row with a file and URI.
 * Submit hands the typed total, the intent's "id" extra, the type number and the list to
 * CreateVotePresenter, which answers through the CreateVoteView callbacks.
 */
package com.brimevan.eventdrivermanagement.event.detail.vote.create

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.event.detail.vote.create.adapter.PhotoAdapter
import com.brimevan.eventdrivermanagement.event.detail.vote.create.adapter.TextAdapter2
import com.brimevan.eventdrivermanagement.event.detail.vote.create.adapter.VideoAdapter2
import com.brimevan.eventdrivermanagement.extensions.textToString
import com.brimevan.eventdrivermanagement.navigation.FileUtils
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.request.AddVoteData
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import com.myhexaville.smartimagepicker.ImagePicker
import com.myhexaville.smartimagepicker.OnImagePickedListener
import kotlinx.android.synthetic.main.activity_create_vote.*
import java.io.File
import javax.inject.Inject

class CreateVoteActivity : BaseActivity(), PhotoAdapter.OnPhotoPickListener, CreateVoteView {
    companion object {
    }

    @Inject
    lateinit var apiService: EventRepository
    @Inject
    lateinit var preferences: AppPreferences

    private lateinit var textAdapter: TextAdapter2
    /**
     * adapterPhoto and adapterVideo are created only when their radio button is chosen, and they
     * are touched only while their mode flag is true, which the same listener sets right after
     * creating them.
     */
    private lateinit var adapterPhoto: PhotoAdapter
    private lateinit var adapterVideo: VideoAdapter2
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * At most one of these three flags is true at a time, since the radio listener always sets all
     * three together; the plus, minus and Done handlers test them to pick which adapter to notify.
     */
    private var textMode: Boolean = false
    private var photoMode: Boolean = false
    private var videoMode: Boolean = false

    private lateinit var presenter: CreateVotePresenter

    private var imagePicker : ImagePicker? = null

    /**
     * Kept equal to voteItems.size by the plus, minus and Done handlers, which change both
     * together; it starts at zero items.
     */
    private var voteCount : Int? = 0
    /**
     * 1 for text, 2 for photo and 3 for video, set by the radio listener and sent as a string on
     * submit.
     */
    private var voteType : Int? = 1
    /**
     * Every adapter is built over this same list object, so switching modes keeps the options
     * already added.
     */
    private var voteItems : MutableList<AddVoteData> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before initViews, which hands apiService and preferences to the
        // presenter.
        getAppComponent().inject(this)
        setContentView(R.layout.activity_create_vote)
        setHomeButton(true)
        setActivityTitle("Buat Vote Baru")

        // Gives the total field a Done key, handled by the editor action listener set in
        // initViews.
        textTotalVote
                .setImeOptions(EditorInfo.IME_ACTION_DONE)

        initViews()
    }

    private fun initViews() {
        presenter = CreateVotePresenter(apiService, preferences, this)

        linearLayoutManager = LinearLayoutManager(this)
        createVoteRecyclerView
                .layoutManager = linearLayoutManager
        // The text adapter is the starting one, matching radioTeks being checked below.
        textAdapter = TextAdapter2(this, voteItems)
        createVoteRecyclerView
                .adapter = textAdapter

        buttonMinus
                .setOnClickListener {
                    // At zero the list is left alone, so removeAt never gets index -1; the field
                    // is still rewritten either way.
                    if((this@CreateVoteActivity.voteCount ?: 0) > 0) {
                        this@CreateVoteActivity.voteCount = this@CreateVoteActivity.voteCount?.minus(1)

                        this@CreateVoteActivity.voteItems.removeAt(this@CreateVoteActivity.voteItems.size - 1)
                        if(textMode && !photoMode && !videoMode) {
                            this@CreateVoteActivity.textAdapter.notifyDataSetChanged()
                        } else if(!textMode && photoMode && !videoMode) {
                            this@CreateVoteActivity.adapterPhoto.notifyDataSetChanged()
                        } else if(!textMode && !photoMode && videoMode) {
                            this@CreateVoteActivity.adapterVideo.notifyDataSetChanged()
                        }
                    }
                    // Writing the field also fires the TextWatcher, which re-evaluates the submit
                    // button.
                    textTotalVote
                            .setText(this@CreateVoteActivity.voteCount.toString())
                }

        buttonPlus
                .setOnClickListener {
                    this@CreateVoteActivity.voteCount = this@CreateVoteActivity.voteCount?.plus(1)

                    // Appends a blank option; for example, with two items the new one lands at
                    // index 2, which is the index passed to notifyItemInserted.
                    this@CreateVoteActivity.voteItems.add(
                            AddVoteData(1,
                                    "",
                                    null,
                                    "",
                                    "",
                                    "",
                                    "",
                                    null)
                    )
                    if(textMode && !photoMode && !videoMode) {
                        this@CreateVoteActivity.textAdapter.notifyItemInserted(this@CreateVoteActivity.voteItems.size - 1)
                    } else if(!textMode && photoMode && !videoMode) {
                        this@CreateVoteActivity.adapterPhoto.notifyItemInserted(this@CreateVoteActivity.voteItems.size - 1)
                    } else if(!textMode && !photoMode && videoMode) {
                        this@CreateVoteActivity.adapterVideo.notifyItemInserted(this@CreateVoteActivity.voteItems.size - 1)
                    }
                    textTotalVote
                            .setText(this@CreateVoteActivity.voteCount.toString())
                }

        // Checked before the listener is attached, so the listener does not fire here; that is why
        // textMode is set by hand and the text adapter from above stays in place.
        radioTeks.isChecked = true
        textMode = true

        groupRadioVote
                .setOnCheckedChangeListener { group, checkedId ->
            when(checkedId) {
                R.id.radioTeks -> {
                    this@CreateVoteActivity.voteType = 1

                    this@CreateVoteActivity.textMode = true
                    this@CreateVoteActivity.photoMode = false
                    this@CreateVoteActivity.videoMode = false

                    // Each mode gets a fresh layout manager and adapter over the same voteItems,
                    // so the rows rebind in the new style without losing data.
                    this@CreateVoteActivity.linearLayoutManager = LinearLayoutManager(this)
                    createVoteRecyclerView
                            .layoutManager = this@CreateVoteActivity.linearLayoutManager
                    this@CreateVoteActivity.textAdapter = TextAdapter2(this, this@CreateVoteActivity.voteItems)
                    createVoteRecyclerView
                            .adapter = this@CreateVoteActivity.textAdapter
                }
                R.id.radioFoto -> {
                    this@CreateVoteActivity.voteType = 2

                    this@CreateVoteActivity.textMode = false
                    this@CreateVoteActivity.photoMode = true
                    this@CreateVoteActivity.videoMode = false

                    this@CreateVoteActivity.linearLayoutManager = LinearLayoutManager(this)
                    createVoteRecyclerView
                            .layoutManager = this@CreateVoteActivity.linearLayoutManager
                    // The activity is passed as the pick listener, so a photo row tap ends up in
                    // onPhotoPick.
                    this@CreateVoteActivity.adapterPhoto = PhotoAdapter(this,
                            this@CreateVoteActivity.voteItems, this@CreateVoteActivity)
                    createVoteRecyclerView
                            .adapter = this@CreateVoteActivity.adapterPhoto
                }
                R.id.radioVideo -> {
                    this@CreateVoteActivity.voteType = 3

                    this@CreateVoteActivity.textMode = false
                    this@CreateVoteActivity.photoMode = false
                    this@CreateVoteActivity.videoMode = true

                    this@CreateVoteActivity.linearLayoutManager = LinearLayoutManager(this)
                    createVoteRecyclerView
                            .layoutManager = this@CreateVoteActivity.linearLayoutManager
                    this@CreateVoteActivity.adapterVideo = VideoAdapter2(this, this@CreateVoteActivity.voteItems)
                    createVoteRecyclerView
                            .adapter = this@CreateVoteActivity.adapterVideo
                }
            }
        }

        buttonSubmit
                .setOnClickListener {
                    // Only photo mode goes through submitVoteWithImages, while text and video both
                    // use submitVote; the total sent is the field's text, not voteCount.
                    if(this@CreateVoteActivity.photoMode) {
                        val voteTotal: String = textTotalVote.textToString()
                        val eventId: String = intent.getStringExtra("id")
                        this@CreateVoteActivity.presenter.submitVoteWithImages(
                                voteTotal,
                                eventId,
                                this@CreateVoteActivity.voteType.toString(),
                                this@CreateVoteActivity.voteItems)
                    } else {
                        val voteTotal: String = textTotalVote.textToString()
                        val eventId: String = intent.getStringExtra("id")
                        this@CreateVoteActivity.presenter.submitVote(
                                voteTotal,
                                eventId,
                                this@CreateVoteActivity.voteType.toString(),
                                this@CreateVoteActivity.voteItems)
                    }
                }

        textTotalVote
                .setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                // Rebuild the vote items from the entered total
                this@CreateVoteActivity.voteItems.clear()
                // Empty or non-numeric text counts as zero items.
                val voteCount: Int = textTotalVote.text.toString().toIntOrNull() ?: 0
                this@CreateVoteActivity.voteCount = voteCount

                // For example, entering 3 gives three blank items and entering 0 leaves the list
                // empty; details already filled into earlier items are discarded by the clear
                // above.
                for(i in 0 until voteCount) {
                    this@CreateVoteActivity.voteItems.add(
                            AddVoteData(1,
                            "",
                            null,
                            "",
                            "",
                            "",
                            "",
                            null)
                    )
                }
                // Notified after the loop, so a total of zero also refreshes the emptied list.
                if(textMode && !photoMode && !videoMode) {
                    this@CreateVoteActivity.textAdapter.notifyDataSetChanged()
                } else if(!textMode && photoMode && !videoMode) {
                    this@CreateVoteActivity.adapterPhoto.notifyDataSetChanged()
                } else if(!textMode && !photoMode && videoMode) {
                    this@CreateVoteActivity.adapterVideo.notifyDataSetChanged()
                }
                // Writes the parsed number back, so "abc" becomes 0 and "03" becomes 3.
                textTotalVote
                        .setText(this@CreateVoteActivity.voteCount.toString())
            }
            // Returning false leaves the action unconsumed, so the framework's default Done
            // handling still runs.
            false
        })

        textTotalVote.addTextChangedListener(object : TextWatcher
        {
            override fun afterTextChanged(s: Editable?) {
                // Runs on every change, including the setText calls made by the plus, minus and
                // Done handlers.
                updateSubmitButton()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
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

    override fun showSuccess() {
        // Finishing after starting the success screen removes this form from the back stack.
        startActivity(IntentFactory.createVoteSuccessIntent(this))
        finish()
    }

    override fun onDestroy() {
        // The presenter is always set here, because initViews runs in onCreate; it is released
        // before the activity's own teardown.
        presenter.dispose()
        super.onDestroy()
    }

    override fun onPhotoPick(id: String,position: Int) {
        // Each tap builds a new picker that replaces any earlier one, so only the latest tapped
        // row receives a result; position is captured by the callback.
        imagePicker = ImagePicker(this, null, object : OnImagePickedListener {
            override fun onImagePicked(uri: Uri) {
                // Replaces the blank item at the tapped row; its first value is the position
                // rather than the 1 used for blank items, and it holds both the resolved file and
                // the original URI.
                this@CreateVoteActivity.voteItems[position] = AddVoteData(
                        position,
                        "",
                        File(FileUtils.getPath(this@CreateVoteActivity, uri)),
                        "",
                        "",
                        "",
                        "",
                        uri
                )
                this@CreateVoteActivity.adapterPhoto.notifyDataSetChanged()

            }

        })
        imagePicker?.choosePicture(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker works through activity results and permission prompts, so both are forwarded
        // to it; before any photo tap imagePicker is null and nothing is forwarded.
        imagePicker?.handleActivityResult(resultCode, requestCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        imagePicker?.handlePermission(requestCode, grantResults)
    }

    // Video votes additionally need a total entered before they can be submitted
    private fun updateSubmitButton() {
        // && binds tighter than ||, so text or photo mode always enables the button, while video
        // mode also needs a non-empty field; for example, video with "" disables it, but photo
        // with "" enables it.
        buttonSubmit.isEnabled = radioTeks
                .isChecked || radioFoto.isChecked ||
                radioVideo.isChecked &&
                textTotalVote.text.isNotEmpty()
    }
}
