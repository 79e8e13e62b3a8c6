/*
 * Shows a progress dialog with no title that the user cannot cancel. The Builder creates the
 * dialog and stores an optional message. onCreate writes that message into the layout's text view,
 * or the default please-wait string if none was set.
 */
package com.brimevan.eventdrivermanagement.custom.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.AppCompatTextView
import android.view.Window
import com.brimevan.eventdrivermanagement.R

class ProgressDialog(context: Context): Dialog(context) {

    class Builder(context: Context) {

        private val dialog: ProgressDialog = ProgressDialog(context)

        fun setMessage(message: String): Builder {
            dialog.setMessage(message)
            return this
        }

        fun build(): ProgressDialog {
            return dialog
        }

    }

    private var message: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_progress)

        findViewById<AppCompatTextView>(R.id.textProgressMessage).text = message ?: context.getString(R.string.please_wait_)

        // Together these block dismissal by the back key and by tapping outside, so the caller
        // must dismiss the dialog itself.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    fun setMessage(message: String) {
        this.message = message
    }

}
