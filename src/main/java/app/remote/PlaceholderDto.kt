package app.remote

import com.google.gson.annotations.SerializedName

/** API form of the sign-up answer (POST {region}/api/v3/user_registrations/sign_up): the new account's token pair and profile. */
class PlaceholderDto(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("token_type") val tokenType: String?,
    @SerializedName("refresh_token") val refreshToken: String?,
    @SerializedName("user") val user: Account?,
) {
    class Account(@SerializedName("email") val email: String?)
}
