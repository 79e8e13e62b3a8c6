/*
 * Shows the "id" extra of the launching intent as a QR code, built once when the activity is
 * created, with a button that closes the screen.
 */
package com.brimevan.eventdrivermanagement.event.detail.scanqr

import android.graphics.Bitmap
import android.os.Bundle
import android.support.v7.widget.AppCompatImageView
import android.widget.Button
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity

class ShowQrActivity :BaseActivity(){
    /**
     * These fields are only assigned inside generateQr, so reading one before onCreate has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var multiFormatWriter: MultiFormatWriter
    lateinit var bitMatrix: BitMatrix
    lateinit var barcodeEncoder: BarcodeEncoder
    lateinit var bitmap: Bitmap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_qr)
        setHomeButton(true)
        setActivityTitle("Scan Kehadiran")
        generateQr()
    }

    private fun generateQr() {
        findViewById<Button>(R.id.closeButton).setOnClickListener {
            finish()
        }
        try {
            multiFormatWriter = MultiFormatWriter()
            barcodeEncoder =BarcodeEncoder()
            // encode turns the string into a 500 by 500 module BitMatrix that BarcodeEncoder
            // paints as a bitmap; on WriterException only the stack trace is printed and no image
            // is set.
            bitMatrix = multiFormatWriter.encode(intent.getStringExtra("id"),BarcodeFormat.QR_CODE, 500,500)
            this.bitmap = barcodeEncoder.createBitmap(bitMatrix)
            findViewById<AppCompatImageView>(R.id.imageQr).setImageBitmap(bitmap)
        }catch (e: WriterException){
            e.printStackTrace()
        }
    }
}
