/*
 * Holds one question of a feedback form. The question fields use bracketed keys for repeated
 * entries, and every field defaults to zero or an empty string.
 */
package com.brimevan.eventdrivermanagement.network.request

import com.google.gson.annotations.SerializedName

data class FeedbackData(
    var item: Int = 0,
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("question_title[]")
    var qTitle: String? = "",
    @SerializedName("question_body[]")
    var qBody: String? = "",
    @SerializedName("question_category[]")
    var qCategory: String? = "",
    @SerializedName("question_is_mandatory[]")
    var qIsMandatory: String? = ""
){
    /**
     * Prints every field, including those mapped to bracketed keys, under their property names.
     */
    override fun toString(): String {
        return "FeedbackData(item=$item, type=$type, qTitle=$qTitle, qBody=$qBody, qCategory=$qCategory, qIsMandatory=$qIsMandatory)"
    }
}
