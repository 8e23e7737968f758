/*
 * Opens an encrypted SharedPreferences file named app_data, whose master key lives in the Android
 * Keystore.
 */
package app.factory

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

class SecurePrefsModule {

    fun provideEncryptedPrefs(context: Context): SharedPreferences {
        val masterKeyAlias =
            MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)


        // Keys use deterministic AES-256-SIV, so a name always encrypts the same way and lookups
        // work; values use randomized AES-256-GCM.
        return EncryptedSharedPreferences.create(
            "app_data",
            masterKeyAlias,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
}
