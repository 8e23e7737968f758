/*
 * Builds the sign-up query parameters from a NewUser and flattens them into a string map.
 */
package app.registration

import app.kpi2.NewUser

/**
 * Query parameters of POST {REGION_PREFIX}/api/v3/user_registrations/sign_up. Retrofit's
 * QueryMap rejects null values, so absent fields are left out of [toMap].
 */
data class SignUpRequest(
    val role: String?,
    val email: String?,
    val password: String?,
    val username: String?,
    val fullName: String?,
    val phoneNumber: String?,
    val subscribeToNewsletter: Boolean,
) {
    /**
     * Pairs each field with its wire key, then mapNotNull drops pairs whose value is null. For
     * example, phoneNumber = null leaves no "phone_number" key, while "newsletter" is always sent
     * as "true" or "false".
     */
    fun toMap(): Map<String, String> = listOf(
        "role" to role,
        "email" to email,
        "password" to password,
        "username" to username,
        "full_name" to fullName,
        "phone_number" to phoneNumber,
        "newsletter" to subscribeToNewsletter.toString(),
    ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()

    companion object {
        // Copies each NewUser field one to one, with isSubscribedToNewsletter becoming
        // subscribeToNewsletter.
        fun from(user: NewUser): SignUpRequest = SignUpRequest(
            role = user.role,
            email = user.email,
            password = user.password,
            username = user.username,
            fullName = user.fullName,
            phoneNumber = user.phoneNumber,
            subscribeToNewsletter = user.isSubscribedToNewsletter,
        )
    }
}
