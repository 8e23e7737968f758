package com.fenvolix.data.api.errors.base

import androidx.annotation.Keep
import app.validation.ValidationResult
import json.JsonKey

@Keep
internal class ValidationErrorResponse(
        @JsonKey("error") val errors: List<ViolationResponse>
) {
    /**
     * The list is read from the JSON key "error". Each violation is mapped in order.
     */
    fun mapToDomain() = ValidationResult(errors = errors.map { it.mapToDomain() })
}
