/*
 * Persists signed-in accounts and per-region saved credentials on the device. Accounts live as one
 * JSON list under a single key in a private preferences file, and every change reads the whole
 * list, edits it and writes it back through saveUsers. The active account is marked by its
 * isEnabled flag. Credentials go as a JSON list per region into the encrypted preferences passed
 * in, while the device id and a migration flag are plain values in the private file.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.kpi2.User
import app.kpi2.UserCredentials
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Completable
import region.Region

class AccountStore(
    private val context: Context,
    private val encryptedSharedPreferences: SharedPreferences,
    private val gson: Gson,
) {
    /**
     * Turns off isEnabled on every stored user before appending, so the new user becomes the only
     * enabled one and therefore the active user.
     */
    private fun addActiveUser(user: User) {
        saveUsers(getUsers().map { it.apply { isEnabled = false } }.toMutableList().apply { add(user) })
    }

    private fun clearUsers() {
        getPreferences().edit().remove(APP_USERS).apply()
    }

    /**
     * The last enabled user wins; if none is enabled the first stored user is used, and an empty
     * list gives null.
     */
    fun getActiveUser(): User? = getUsers().run { findLast { it.isEnabled } ?: firstOrNull() }

    /**
     * Returns an empty string, not null, when no user matches or the match has no email.
     */
    fun getUserEmailByRemoteId(remoteId: String): String = getUsers().find { remoteId == it.consent?.password }?.email.orEmpty()

    /**
     * JvmName renames the JVM getters, which would otherwise clash with getUsers, getActiveUser
     * and getActiveUserToken.
     */
    val users: List<User> @JvmName("usersList") get() = getUsers()

    var activeUser: User?
        @JvmName("activeUserOrNull") get() = getActiveUser()
        /**
         * Assigning null does nothing; it never clears the active user.
         */
        @JvmName("putActiveUser") set(value) { value?.let { setActiveUser(it) } }

    val activeUserToken: String @JvmName("activeUserTokenValue") get() = getActiveUserToken()

    /** Refresh token of the user holding this access token; an empty string when no user matches. */
    fun getRefreshTokenByToken(token: String): String = getUsers().find { token == it.token }?.refreshToken.orEmpty()

    fun removeUserByToken(token: String) {
        getUsers().find { token == it.token }?.let { removeUser(user = it) }
    }

    fun updateTokens(oldToken: String, token: String, refreshToken: String) {
        // The flags and lists set in apply are taken from the old entry, so the copy keeps them
        // alongside the new tokens; users with other tokens are kept as they are.
        saveUsers(getUsers().map { if (it.token == oldToken) it.copy(token = token, refreshToken = refreshToken).apply { isEnabled = it.isEnabled; consent = it.consent; vendors = it.vendors; affiliates = it.affiliates } else it }.toMutableList())
    }

    fun getDeviceId(): String = getPreferences().getString(DEVICE_ID, null).orEmpty()

    fun saveDeviceId(deviceToken: String) {
        getPreferences().edit().putString(DEVICE_ID, deviceToken).apply()
    }

    fun getActiveUserToken(): String = getActiveUser()?.token.orEmpty()

    fun getUserTokenByRemoteId(remoteId: String): String = getUsers().find { remoteId == it.consent?.password }?.token.orEmpty()

    fun getUsers(): List<User> {
        // No stored list gives an empty list, and so does JSON that fails to parse.
        val appUsersJson = getPreferences().getString(APP_USERS, null) ?: return emptyList()
        return try {
            Gson().fromJson(appUsersJson, object : TypeToken<List<User>>() {}.type)
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun isCredentialsMigrationCompleted(): Boolean = getPreferences().getBoolean(IS_USER_CREDENTIALS_MIGRATION_COMPLETED, false)

    fun keepLoggedInUsers() {
        val savedAppUsers =
            getUsers()
                .filter { it.isConsentGiven } as MutableList<User>
        saveUsers(appUsers = savedAppUsers)
    }

    fun markCredentialsMigrated() {
        getPreferences().edit { putBoolean(IS_USER_CREDENTIALS_MIGRATION_COMPLETED, true) }
    }

    fun removeUserByRemoteId(remoteId: String) {
        getUsers().find { remoteId == it.consent?.password }?.let { removeUser(user = it) }
    }

    fun removeUser(user: User) {
        getUsers().let { users ->
            when (users.size) {
                // With exactly one stored user the whole key is removed rather than an empty list
                // being saved.
                1 ->
                    clearUsers()
                else -> {
                    val updatedUsers =
                        users.filterNot { it.email == user.email && it.region == user.region }.toMutableList()
                    if (user.isEnabled) updatedUsers[0].isEnabled = true
                    saveUsers(updatedUsers)
                }
            }
        }
    }

    fun saveUserAsync(
        token: String,
        refreshToken: String,
        email: String,
    ): Completable =
        Completable.fromCallable {
            addActiveUser(User(token = token, refreshToken = refreshToken, email = email))
        }

    fun saveUsers(appUsers: MutableList<User>) {
        val usersJson =
            try {
                Gson().toJson(appUsers)
            } catch (e: Exception) {
                // If serialization throws, nothing is written and the previous list stays stored.
                return
            }
        getPreferences().edit().putString(APP_USERS, usersJson).apply()
    }

    fun setActiveUser(user: User) {
        val usersUpdated =
            getUsers().map { it.apply { isEnabled = email == user.email && region == user.region } }.toMutableList()
        saveUsers(usersUpdated)
    }

    private fun getPreferences(): SharedPreferences {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
    }

    // Each region keeps its credentials under its own key.
    private fun getCredentialsKey(region: Region): String =
        when (region) {
            // Only US has its own key; every other region shares the EU key.
            Region.US -> "credentials_us"
            else -> "credentials_eu"
        }

    fun getCredentials(region: Region): List<UserCredentials> {
        val type = object : TypeToken<List<UserCredentials?>?>() {}.type
        val savedCredentials = encryptedSharedPreferences.getString(getCredentialsKey(region), null)
        return try {
            // A missing key gives a null string, and Gson then returns null, which is replaced
            // with an empty list.
            gson.fromJson<List<UserCredentials>?>(savedCredentials, type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    private fun saveCredentials(region: Region, credentials: List<UserCredentials>) {
        val credJson = gson.toJson(credentials)
        encryptedSharedPreferences.edit { putString(getCredentialsKey(region), credJson) }
    }

    fun addCredentials(region: Region, credentials: List<UserCredentials>) {
        val existingCredentials = getCredentials(region)
        // Only entries not already stored, by equals, are appended; duplicates within the incoming
        // list are kept, so existing [a] plus [a, b, b] saves [a, b, b].
        val newCredentials = credentials.filter { credential ->
            !existingCredentials.contains(credential)
        }
        saveCredentials(region, existingCredentials + newCredentials)
    }

    fun addCredential(region: Region, credentials: UserCredentials) {
        addCredentials(region, listOf(credentials))
    }

    fun removeCredentials(region: Region, login: String) {
        // Removes every credential with that login in the region, then rewrites the list even when
        // nothing matched.
        val filteredCredentials = getCredentials(region).filter { it.login != login }
        saveCredentials(region, filteredCredentials)
    }

    companion object {
        private const val DEVICE_ID: String = "device_id"
        private const val IS_USER_CREDENTIALS_MIGRATION_COMPLETED: String = "is_user_credentials_migration_completed"
        /**
         * DisplayPreferences uses the same file name, so both classes share one preferences file.
         */
        private const val PREFERENCE_NAME = "fenvolix"
        private const val APP_USERS = "users"
    }
}
