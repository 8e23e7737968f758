package app.auth

import app.network.JsonKey

/**
 * Only the "token" field of the response is read.
 */
class AccessTokenDto(
    @JsonKey("token")
    private val accessToken: String
)
