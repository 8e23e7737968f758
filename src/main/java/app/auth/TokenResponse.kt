package app.auth

import com.google.gson.annotations.SerializedName

/** oauth/token answer for the password and refresh grants. */
class TokenResponse(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String
)
