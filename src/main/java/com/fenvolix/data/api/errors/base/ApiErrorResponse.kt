/*
 * Gson model of an API error body whose nullable error and message fields are passed unchanged
 * into ErrorBody.
 */
package com.fenvolix.data.api.errors.base

import androidx.annotation.Keep
import app.validation.ErrorBody
import com.google.gson.annotations.SerializedName

@Keep
internal class ApiErrorResponse(
        @SerializedName("error") val error: String?,
        @SerializedName("message") val message: String?
) {
    fun mapToDomain() = ErrorBody(error, message)
}
