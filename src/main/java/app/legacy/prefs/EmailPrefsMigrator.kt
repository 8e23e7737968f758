/*
 * Copies the e-mail-keyed entries of the encrypted preferences into the account store as EU
 * credentials, wiping those preferences first. A completion flag in the store gates the whole
 * step.
 */
package app.legacy.prefs

import android.content.SharedPreferences
import android.util.Patterns
import androidx.core.content.edit
import app.kpi2.UserCredentials
import region.Region
import app.storage.AccountStore

class EmailPrefsMigrator(
    private val prefsManager: AccountStore,
    private val encryptedSharedPreferences: SharedPreferences
) {
    private fun isEmail(target: CharSequence): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    // Moves credentials stored under e-mail keys into the account store, once.
    suspend fun migrate() {
        // Each key that matches the platform e-mail pattern is paired with its stored value, and a
        // value that is not a String throws.
        val users =
            encryptedSharedPreferences.all.filterKeys { isEmail(it) }
                .map { entry -> UserCredentials(entry.key, entry.value as String) }
                .toList()
        val mustMigrate = prefsManager.isCredentialsMigrationCompleted().not() && users.isNotEmpty()
        if (mustMigrate) {
            encryptedSharedPreferences.edit {
                // Clears every key, not only the e-mail ones.
                clear()
            }
            prefsManager.addCredentials(Region.EU, users)
            prefsManager.markCredentialsMigrated()
        }
    }
}
