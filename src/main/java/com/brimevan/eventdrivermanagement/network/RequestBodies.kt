/*
 * Builds OkHttp RequestBody values for the multipart maps and file parts sent through
 * NetworkService, tagging each with a media type.
 */
package com.brimevan.eventdrivermanagement.network

import java.io.File

import okhttp3.MediaType
import okhttp3.RequestBody

class RequestBodies {
    companion object {
        fun textBody(text: String): RequestBody {
            return RequestBody.create(MediaType.parse("multipart/form-data"), text)
        }

        fun imageBody(file: File): RequestBody {
            return RequestBody.create(MediaType.parse("image/*"), file)
        }

        /**
         * A malformed mediaType string parses to null, which leaves the body without a content
         * type.
         */
        fun fileBody(mediaType: String, file: File): RequestBody {
            return RequestBody.create(MediaType.parse(mediaType), file)
        }
    }
}
