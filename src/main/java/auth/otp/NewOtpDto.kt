/*
 * Wraps a one-time password and returns it as a mutable map under the key "token".
 */
package auth.otp

data class NewOTPDTO(val otp: String) {
    fun asTokenMap(): MutableMap<String, String> {
        return mutableMapOf("token" to otp)
    }

    companion object {
        fun create(otp: String): NewOTPDTO {
            return NewOTPDTO(otp)
        }
    }
}
