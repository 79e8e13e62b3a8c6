package com.brimevan.eventdrivermanagement.navigation

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Turns a picked Uri into a file path. A content Uri is copied into the cache directory first.
 */
object FileUtils {

    fun getPath(context: Context?, uri: Uri): String {
        if (uri.scheme == "file") return uri.path.orEmpty()
        val file = File(context!!.cacheDir, uri.lastPathSegment?.substringAfterLast('/') ?: "picked")
        context.contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file.absolutePath
    }
}
