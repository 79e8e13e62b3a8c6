/*
 * Lets the user set how many internal passengers to add and fill in their details, then returns
 * them as JSON to the calling activity. The passangers list is shared with PassengerAdapter, so
 * every change to it is followed by an adapter notification. The plus, minus and typed-number
 * paths update passangerCount together with the list. When started with isEdit, a JSON list from
 * the data extra seeds the screen, and submit writes the final list and its size into the result
 * intent and finishes.
 */
package com.brimevan.eventdrivermanagement.driver.request.internal

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.driver.request.internal.passenger.PassengerAdapter
import com.brimevan.eventdrivermanagement.network.request.PassengerData
import kotlinx.android.synthetic.main.activity_internal_passanger.*

class InternalPassangerActivity : BaseActivity(), InternalPassangerView{
    private lateinit var presenter : InternalPassangerPresenter
    private lateinit var adapter:PassengerAdapter
    private lateinit var selectedPassangers: List<PassengerData>
    private lateinit var linearLayoutManager: LinearLayoutManager
    // Counts the named passengers found in the current submit pass and is reset at the start of
    // each pass.
    private var submitIndex = 0
    // Nullable, and every read treats null as 0.
    private var passangerCount: Int? = 0
    private val passangers = mutableListOf<PassengerData>()
    private val passangerNames = ArrayList<String>()
    private var savedPassangers: List<PassengerData> = emptyList()
    private val gson = Gson()
    // The TypeToken keeps the generic element type, so Gson builds PassengerData objects instead
    // of generic maps.
    private val listType =  object : TypeToken<List<PassengerData>>() {}.type

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_internal_passanger)

        setHomeButton(true)
        setActivityTitle("Daftar Penumpang")

        presenter = InternalPassangerPresenter(this)


        setupViews()
    }

    private fun setupViews() {

        if (intent.getBooleanExtra("isEdit", false)) {
            savedPassangers = gson.fromJson(intent.getStringExtra("data"), listType)
            passangers.addAll(savedPassangers)
            passangerCount = passangers.size
            textTotalPassanger.setText(passangerCount.toString())
        }

        selectedPassangers =  mutableListOf<PassengerData>()
        linearLayoutManager = LinearLayoutManager(this)
        passanger_rv.layoutManager = linearLayoutManager
        // The adapter receives this same mutable list, so edits here appear after a notify call.
        adapter = PassengerAdapter(this, passangers)
        passanger_rv.adapter = adapter

        // removeLastPassanger does nothing at 0, so the text is always rewritten to the current
        // count, with the cursor placed at its end.
        buttonMinus.setOnClickListener {
            this.removeLastPassanger()
            textTotalPassanger.setText(passangerCount.toString())
            textTotalPassanger.setSelection(textTotalPassanger.text.length)
        }

        buttonPlus.setOnClickListener {
            // The plus button is refused at 10, so this path never raises the count above 10.
            if ((passangerCount ?: 0) < 10) {
                this.appendPassanger()
                textTotalPassanger.setText(passangerCount.toString())
                textTotalPassanger.setSelection(textTotalPassanger.text.length)
            } else {
                showAlertDialog("Perhatian", "Peserta maksimal 10 orang.")
            }
        }

        textTotalPassanger.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done rebuilds the list from the typed number. For example, 3 gives three
                    // fresh PassengerData(1, 1) entries, and names typed earlier are discarded.
                    // Empty text counts as 0, and a refused count leaves the list as it was.
                    val typedCount = textTotalPassanger.text.toString().toIntOrNull() ?: 0
                    if (typedCount <= 10){
                        passangers.clear()
                        passangerCount = typedCount
                        for(i in 0 until typedCount){
                            passangers.add(PassengerData(1, 1))
                        }
                        adapter.notifyDataSetChanged()
                        textTotalPassanger.setText(passangerCount.toString())
                    } else {
                        showAlertDialog("Perhatian", "Peserta maksimal 10 orang.")
                    }
                }
                // Returning false leaves the editor action unconsumed, so the system's default
                // handling for it still runs.
                return false
            }
        })

        // Returns the list once every passenger has a name
        buttonSubmit.setOnClickListener {
            submitIndex = 0
            // Each named passenger raises submitIndex, and returnPassengers runs only when it
            // reaches the list size. Each empty name shows the alert instead. For example, with
            // names A, empty and B, submitIndex ends at 2, one alert is shown and nothing is
            // returned. An empty list does nothing.
            for (i in 0 until passangers.size) {
                if (!passangers[i].name.equals("")){
                    submitIndex++
                    if (submitIndex == passangers.size) {
                        returnPassengers()
                    }
                } else {
                    showAlertDialog("", "Naman penumpang harus di isi.")
                }
            }
        }

    }

    private fun returnPassengers() {
        // The JSON and the count are put on the intent that started this activity, and that intent
        // is handed back as the result.
        val data = Gson().toJson(passangers)
        intent.putExtra("data", data)
        intent.putExtra("sum_data", passangers.size)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    private fun appendPassanger() {
        if ((passangerCount ?: 0) <= 10){
            passangerCount = passangerCount?.plus(1)
            passangers.add(PassengerData(1, 1))
            adapter.notifyItemInserted(passangers.size-1)
        }
    }

    private fun removeLastPassanger(){
        // Guards against removing from an empty list. At 0 the count and the list stay as they
        // are.
        if ((passangerCount ?: 0) > 0){
            passangerCount = passangerCount?.minus(1)
            passangers.removeAt(passangers.size - 1)
            adapter.notifyDataSetChanged()
        }
    }

}
