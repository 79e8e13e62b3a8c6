package org.tortetia.filepicker

/**
 * The picker's config: the content type it offers.
 */
class FilePickerConfig(val mimeType: String) {
    companion object {
        fun anyFile() = FilePickerConfig("*/*")
    }
}
