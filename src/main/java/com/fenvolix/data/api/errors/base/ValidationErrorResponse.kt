/*
 * Gson model whose "error" key holds a list of violations; mapToDomain converts each one, keeping
 * their order, into a ValidationResult.
 */
package com.fenvolix.data.api.errors.base

import androidx.annotation.Keep
import app.validation.ValidationResult
import com.google.gson.annotations.SerializedName

@Keep
internal class ValidationErrorResponse(
        @SerializedName("error") val errors: List<ViolationResponse>
) {
    fun mapToDomain() = ValidationResult(errors = errors.map { it.mapToDomain() })
}
