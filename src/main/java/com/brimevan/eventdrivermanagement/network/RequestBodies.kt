package com.brimevan.eventdrivermanagement.network

import java.io.File

import okhttp3.MediaType
import okhttp3.RequestBody

class RequestBodies {
    companion object factory {
        fun textBody(s: String): RequestBody {
            // Each text part carries a multipart/form-data Content-Type of its own.
            return RequestBody.create(MediaType.parse("multipart/form-data"), s)
        }

        fun imageBody(f: File): RequestBody {
            // OkHttp reads the file when the request is written, so the file must still exist at
            // upload time.
            return RequestBody.create(MediaType.parse("image/*"), f)
        }

        // s is the media type of the file
        fun fileBody(s: String, f: File): RequestBody {
            return RequestBody.create(MediaType.parse(s), f)
        }

        fun toTextBody(s: String) = textBody(s)
        fun toRequestBody(s: String) = textBody(s)
        fun create(s: String) = textBody(s)
        fun createRequestBody(s: String) = textBody(s)
        fun text(s: String) = textBody(s)
        fun fromFile(f: File) = imageBody(f)
    }
}
