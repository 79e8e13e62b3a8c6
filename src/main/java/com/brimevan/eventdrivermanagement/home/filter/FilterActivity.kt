/*
 * Lets the user pick a sort direction for the item passed in by the caller, and returns that
 * choice as a JSON result. The "title" and "id" extras of the launching intent fill the
 * description and itemId. Two checkboxes act as an exclusive pair that sets sortOrder. The apply
 * button serializes a FilterRequest into the "data" extra, sets RESULT_OK and finishes.
 */
package com.brimevan.eventdrivermanagement.home.filter

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.widget.CheckBox
import android.widget.TextView
import com.google.gson.Gson
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.network.request.FilterRequest

class FilterActivity : BaseActivity() {
    /**
     * Stays empty until a box is checked, so applying with neither box checked sends "" as the
     * sort order.
     */
    private var sortOrder: String = ""
    private var itemId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_filter)
        setHomeButton(true)
        setActivityTitle("Filter")
        setupViews()
    }

    private fun setupViews() {
        findViewById<TextView>(R.id.textDescription).text =
            "Perlihatkan " + intent.getStringExtra("title") + " dari:"

        itemId = intent.getStringExtra("id")

        findViewById<CheckBox>(R.id.checkAsc).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Unchecking the other box fires its listener with false, which does nothing, so
                // sortOrder keeps the value set on the next line.
                findViewById<CheckBox>(R.id.checkDesc).isChecked = false
                sortOrder = "asc"
            }
        }
        findViewById<CheckBox>(R.id.checkDesc).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<CheckBox>(R.id.checkAsc).isChecked = false
                sortOrder = "desc"
            }
        }
        findViewById<AppCompatButton>(R.id.buttonApplyFilter).setOnClickListener {
            val filterData = Gson().toJson(FilterRequest(sortOrder, itemId))
            // Puts the result on the launching intent itself, so the returned intent still carries
            // the "title" and "id" extras.
            intent.putExtra("data", filterData)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
