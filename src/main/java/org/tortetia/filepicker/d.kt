package org.tortetia.filepicker

/**
 * The picker's config: the content type it offers.
 */
class d(val mimeType: String) {
    companion object a {
        fun a() = d("*/*")
    }
}
