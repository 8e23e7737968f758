package app.validation

/** The error an API call answered with. */
data class ErrorBody(val error: String?, val message: String?) {
    /**
     * Same value as the message property; null when the response carried none.
     */
    fun message(): String? = message
}
