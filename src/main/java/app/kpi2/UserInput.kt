/*
 * Declares user fields, a role enum keyed by strings, and a copy contract for implementations;
 * Gson serializes instances through the adapter named on the class.
 */
package app.kpi2

import region.Region

/** Saved users keep it as a [UserProfile] (see its Json). */
@com.google.gson.annotations.JsonAdapter(UserProfile.Json::class)
abstract class UserInput {
    abstract val email: String?
    abstract val password: String?
    abstract val username: String?
    abstract val fullName: String?
    abstract val newsletterOptIn: Boolean?
    abstract val country: Region?
    abstract val role: UserRole?
    abstract val subscribed: Boolean
    val isSubscribed: Boolean get() = subscribed

    enum class UserRole(val key: String) {
        VENDOR("vendor"),
        AFFILIATE("affiliate");

        companion object {
            /**
             * Matches key case-sensitively: "vendor" gives VENDOR, and an unknown key throws
             * IllegalStateException.
             */
            fun fromValue(value: String) = values().firstOrNull{ it.key == value } ?: throw IllegalStateException()

            /**
             * Same lookup, but returns null for an unknown key.
             */
            fun fromKey(key: String): UserRole? = values().firstOrNull { it.key == key }
        }
    }

    /**
     * Defaults repeat the current values, so copy(role = AFFILIATE) changes only the role.
     */
    abstract fun copy(
        email: String? = this.email,
        password: String? = this.password,
        username: String? = this.username,
        fullName: String? = this.fullName,
        role: UserRole? = this.role,
        country: Region? = this.country,
        newsletterOptIn: Boolean? = this.newsletterOptIn,
        subscribed: Boolean = this.subscribed
    ): UserInput
}
