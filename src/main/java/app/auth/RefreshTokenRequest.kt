package app.auth

import com.google.gson.annotations.SerializedName

/**
 * Gson body that sends a refresh token, with grant_type defaulting to "refresh_token".
 */
class RefreshTokenRequest(
    @SerializedName("refresh_token")
    private val refreshToken: String,

    @SerializedName("grant_type")
    private val grantType: String = "refresh_token"
)
