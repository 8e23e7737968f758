package app.auth

import com.google.gson.annotations.SerializedName

/**
 * Carries one access token, which Gson maps to the JSON field "token".
 */
class AccessTokenDto(
    @SerializedName("token")
    private val accessToken: String
)
