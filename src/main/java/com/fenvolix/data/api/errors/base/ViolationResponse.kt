/*
 * Gson model of one validation violation that pairs a message with the property it concerns,
 * mapped directly into ValidationError.
 */
package com.fenvolix.data.api.errors.base

import androidx.annotation.Keep
import app.validation.ValidationError
import com.google.gson.annotations.SerializedName

@Keep
internal class ViolationResponse(
        @SerializedName("message") val message: String,
        @SerializedName("property") val property: String
) {
    fun mapToDomain() = ValidationError(message, property)
}
