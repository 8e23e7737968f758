package com.fenvolix.data.api.errors.base

import androidx.annotation.Keep
import app.validation.ValidationError
import json.JsonKey

@Keep
internal class ViolationResponse(
        @JsonKey("message") val message: String,
        @JsonKey("property") val property: String
) {
    /**
     * Copies message and property into the domain error unchanged.
     */
    fun mapToDomain() = ValidationError(message, property)
}
