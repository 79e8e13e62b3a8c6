/*
 * Lists the announcements for the event id passed as "id_2" and opens the detail screen when an
 * item is tapped. onCreate injects dependencies and then setupViews attaches a vertical
 * RecyclerView with an AnnouncementListAdapter. The activity also starts
 * ListAnnouncementPresenter's load, and the results arrive in showAnnouncements. The same "id_2"
 * is forwarded to every detail intent this screen opens.
 */
package com.brimevan.eventdrivermanagement.announcement.list

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.announcement.list.adapter.AnnouncementListAdapter
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.network.EventRepository
import com.brimevan.eventdrivermanagement.network.response.InformationResponse
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import kotlinx.android.synthetic.main.activity_list_announcment.*
import javax.inject.Inject

class ListAnnouncementActivity :BaseActivity(),AnnouncementListAdapter.OnAnnouncementSelectedListener ,ListAnnouncementView{
    @Inject
    lateinit var apiService: EventRepository
    @Inject
    lateinit var preferences: AppPreferences
    private lateinit var presenter: ListAnnouncementPresenter
    private lateinit var adapter: AnnouncementListAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before setupViews, because the presenter is built from the
        // injected lateinit fields.
        getAppComponent().inject(this)
        setContentView(R.layout.activity_list_announcment)
        setHomeButton(true)
        setActivityTitle("Pengumuman")
        setupViews()
    }
    private fun setupViews(){
        presenter = ListAnnouncementPresenter(apiService,preferences,this)
        linearLayoutManager = LinearLayoutManager(this)
        announcementRecyclerView.layoutManager = linearLayoutManager
        // The activity is passed twice because it implements OnAnnouncementSelectedListener, which
        // is how taps reach onAnnouncementSelected.
        adapter= AnnouncementListAdapter(this,this)
        announcementRecyclerView.adapter = adapter
        // A missing "id_2" extra makes !! throw here, before any request is sent.
        presenter.loadAnnouncements("1",intent.getStringExtra("id_2")!!)
    }
    override fun showLoading() {
        showProgressDialog()
    }

    override fun hideLoading() {
        dismissProgressDialog()
    }

    override fun showAnnouncements(data: List<InformationResponse.Info>) {
        // Clearing first means a later successful load replaces the earlier rows instead of adding
        // to them.
        adapter.clearItems()
        adapter.setItems(data)
    }

    override fun onDestroy() {
        presenter.dispose()
        super.onDestroy()
    }

    override fun onAnnouncementSelected(id: String,title:String) {
        // The tapped item's id and title go into the detail intent, together with this screen's
        // "id_2", which is read again from the intent on every tap.
        startActivity(IntentFactory.detailAnnouncementIntent(this,title,id,intent.getStringExtra("id_2")!!,true))
    }
}
