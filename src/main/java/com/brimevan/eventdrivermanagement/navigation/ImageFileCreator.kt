/*
 * Creates an empty .jpg file in the activity's external pictures directory, using the text
 * MapUtils.formatDate returns for a timestamp pattern as the prefix. createTempFile adds generated
 * characters, so two calls with the same prefix get different files.
 */
package com.brimevan.eventdrivermanagement.navigation

import android.os.Environment
import com.brimevan.eventdrivermanagement.base.BaseActivity
import java.io.File

class ImageFileCreator(private val activity: BaseActivity) {

    companion object {
        private const val IMAGE_FILE_TYPE = ".jpg"
    }

    fun createImageFile(): File {
        val imageFileName = MapUtils.formatDate("dd-MM-yyyy_hh-mm-ss")

        return File.createTempFile(
                imageFileName, /* prefix */
                IMAGE_FILE_TYPE, /* suffix */
                activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
        )
    }
}
