package app.kpi2

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import region.Region
import java.lang.reflect.Type

/**
 * The signed-in user's profile from GET api/v3/users/me, kept as [User.consent]: the remote id in
 * [password], the avatar/user name in [username], "has_shop" in [newsletterOptIn] and "verified"
 * in [subscribed] (an unverified user still has to confirm the e-mail).
 */
class UserProfile(
    override val email: String?,
    override val password: String?,
    override val username: String?,
    override val fullName: String?,
    override val role: UserRole?,
    override val country: Region?,
    override val newsletterOptIn: Boolean?,
    override val subscribed: Boolean,
) : UserInput() {

    /**
     * Always builds a UserProfile, so a copy of any UserInput held here is a profile again.
     */
    override fun copy(
        email: String?,
        password: String?,
        username: String?,
        fullName: String?,
        role: UserRole?,
        country: Region?,
        newsletterOptIn: Boolean?,
        subscribed: Boolean
    ): UserInput = UserProfile(email, password, username, fullName, role, country, newsletterOptIn, subscribed)

    /** Lets Gson store the abstract [UserInput] of a saved user and read it back as a profile. */
    class Json : JsonSerializer<UserInput>, JsonDeserializer<UserInput> {
        // Written as a UserProfile, so every saved user has one JSON shape that deserialize can
        // read back.
        override fun serialize(src: UserInput, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            context.serialize(src.copy(), UserProfile::class.java)

        // Always reads a UserProfile, whatever subtype was saved; typeOfT is not consulted.
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): UserInput =
            context.deserialize(json, UserProfile::class.java)
    }
}
