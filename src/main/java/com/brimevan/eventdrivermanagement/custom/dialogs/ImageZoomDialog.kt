/*
 * Shows an image loaded from a URL in a dialog with no title. The nested Builder creates the
 * dialog at once and stores the URL on it. The image is loaded only when onCreate runs, which is
 * the first time the dialog is shown.
 */
package com.brimevan.eventdrivermanagement.custom.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.brimevan.eventdrivermanagement.R

class ImageZoomDialog(context: Context): Dialog(context) {

    class Builder(context: Context) {

        private val dialog: ImageZoomDialog =
            ImageZoomDialog(context)

        fun setUrl(url: String): Builder {
            dialog.setUrl(url)
            return this
        }

        fun build(): ImageZoomDialog {
            return dialog
        }

    }

    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_image_zoom)

        // The url is read only here, so setUrl must be called before show to have any effect.
        Glide.with(context)
            .load(url).into(findViewById<ImageView>(R.id.imageview))
    }

    fun setUrl(url: String) {
        this.url = url
    }

}
