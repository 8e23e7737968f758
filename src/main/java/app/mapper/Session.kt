/*
 * Reads the untyped GET api/v3/users/me payload as the private UserInfo shape through readAs, then
 * copies or converts each field onto a UserProfile.
 */
package app.mapper

import app.garvenix.readAs
import app.kpi2.UserInput
import app.kpi2.UserProfile
import com.google.gson.annotations.SerializedName
import region.Region

/** Maps the fetched user info (GET api/v3/users/me) onto the profile ProductRequest keeps as the active user's consent. */
class Session {
    /**
     * The id arrives as a Double, so 42.0 becomes "42" in password. The region is matched by enum
     * name, ignoring case, and an unknown or absent region gives null. A missing verified counts
     * as false.
     */
    fun map(payload: Any): UserInput = payload.readAs<UserInfo>().let {
        UserProfile(
            email = it.email,
            password = it.id?.toLong()?.toString(),
            username = it.username,
            fullName = it.fullName,
            role = it.role?.let { key -> UserInput.UserRole.fromKey(key) },
            country = Region.values().firstOrNull { region -> region.name.equals(it.region, ignoreCase = true) },
            newsletterOptIn = it.hasShop,
            subscribed = it.verified ?: false
        )
    }

    private class UserInfo(
        val id: Double?,
        val email: String?,
        val username: String?,
        @SerializedName("full_name") val fullName: String?,
        val role: String?,
        val region: String?,
        val verified: Boolean?,
        @SerializedName("has_shop") val hasShop: Boolean?,
    )
}
