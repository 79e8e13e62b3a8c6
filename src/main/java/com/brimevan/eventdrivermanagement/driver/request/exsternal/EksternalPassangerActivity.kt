package com.brimevan.eventdrivermanagement.driver.request.exsternal

import android.os.Bundle
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity

/**
 * Creation sets the layout, up button and title; the private setupViews call adds no behaviour.
 */
class EksternalPassangerActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_eksternal_passanger)

        setHomeButton(true)
        setActivityTitle("Daftar Penumpang Eksternal")


        setupViews()
    }

    private fun setupViews() {

    }

}
