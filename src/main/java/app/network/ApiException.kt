package app.network

import app.validation.ErrorBody

/** An API call failed with an error body (HTTP status below 404). */
class ApiException(val errorBody: ErrorBody?) : RuntimeException(errorBody?.message ?: errorBody?.error) {
    /**
     * error, error() and errorBody() all return the same body, which may be null.
     */
    val error: ErrorBody? get() = errorBody

    fun error(): ErrorBody? = errorBody

    fun errorBody(): ErrorBody? = errorBody
}
