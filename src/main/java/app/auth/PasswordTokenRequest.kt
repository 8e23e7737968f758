package app.auth

import app.network.JsonKey

/**
 * Serialized with the email under the "username" key; grant type defaults to "password".
 */
class PasswordTokenRequest(
    @JsonKey("username")
    private val email: String,

    @JsonKey("password")
    private val password: String,

    @JsonKey("grant_type")
    private val grantType: String = "password"
)
