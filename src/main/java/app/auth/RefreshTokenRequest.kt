package app.auth

import app.network.JsonKey

/**
 * Refresh request body; grant type defaults to "refresh_token".
 */
class RefreshTokenRequest(
    @JsonKey("refresh_token")
    private val refreshToken: String,

    @JsonKey("grant_type")
    private val grantType: String = "refresh_token"
)
