package app.verification

/**
 * Query parameters of POST {REGION_PREFIX}/api/v3/otp/verify: the code the user typed.
 */
data class OtpRequest(val otp: String) {
    fun toBody(): Map<String, String> = mapOf("otp" to otp)

    companion object {
        // Trims surrounding spaces, so " 1234 " becomes "1234"; no length or digit check.
        fun create(code: String): OtpRequest = OtpRequest(code.trim())
    }
}
