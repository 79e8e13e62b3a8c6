/*
 * Base class for the response wrappers below; it stores one private nullable string read from the
 * "xs" key.
 */
package com.brimevan.eventdrivermanagement.network.response

import com.google.gson.annotations.SerializedName

open class BaseResponse(
    @SerializedName("xs")
    private val xs: String? = ""
)
