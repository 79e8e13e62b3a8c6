/*
 * Shows the result of a barcode scan. It reads two boolean flags and a name and position from the
 * launching intent, labels the only button by where the user came from, and closes the screen when
 * that button is pressed.
 */
package com.brimevan.eventdrivermanagement.barcode.result

import android.os.Bundle
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import kotlinx.android.synthetic.main.activity_result_scan_barcode.*

class ScanBarcodeResultActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result_scan_barcode)
        setHomeButton(true)
        setActivityTitle("Scan Kehadiran")
        setupViews()
    }


    private fun setupViews() {
        val isHome = intent.getBooleanExtra("isHome", false)
        val isMeeting = intent.getBooleanExtra("isMeeting", false)
        val name = intent.getStringExtra("name")
        val position = intent.getStringExtra("position")

        // isHome is checked first, so if both flags are true the home label wins; if neither is
        // set, the event label is used.
        if (isHome) {
            buttonSubmit.text = "Kembali Ke Home"
        }else if (isMeeting){
            buttonSubmit.text = "KEMBALI KE DETAIL MEETING ROOM"
        }else{
            buttonSubmit.text = "KEMBALI KE DETAIL EVENT"
        }


        // A missing extra yields null, which the string template prints as the text "null".
        namePosition.text = "$name\n$position"

        buttonSubmit.setOnClickListener {
            finish()
        }

    }

}
