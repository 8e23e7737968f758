package app.auth

import com.google.gson.annotations.SerializedName

/**
 * Gson body for a password grant: the email is sent as "username", and grant_type defaults to
 * "password".
 */
class PasswordTokenRequest(
    @SerializedName("username")
    private val email: String,

    @SerializedName("password")
    private val password: String,

    @SerializedName("grant_type")
    private val grantType: String = "password"
)
