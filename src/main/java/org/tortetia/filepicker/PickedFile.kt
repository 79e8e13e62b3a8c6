/*
 * Describes a picked file: its local File, plus an optional uri, name, extension and MIME type.
 */
package org.tortetia.filepicker

import android.net.Uri

import java.io.File

data class PickedFile (val file: File,
                  private val uri: Uri?,
                  private val name: String?,
                  val extension: String?,
                  val mimeType: String?) {
    /**
     * trimIndent removes the shared leading indent, so each field prints on its own unindented
     * line.
     */
    override fun toString(): String {
        return """
            File: $file
            Uri: $uri
            Name: $name
            Extension: $extension
            MimeType: $mimeType
        """.trimIndent()
    }
}
