package com.fenvolix.data.api.errors.base

import androidx.annotation.Keep
import app.validation.ErrorBody
import json.JsonKey

@Keep
internal class ApiErrorResponse(
        @JsonKey("error") val error: String?,
        @JsonKey("message") val message: String?
) {
    /**
     * Both fields may be null and are passed through unchanged.
     */
    fun mapToDomain() = ErrorBody(error, message)
}
