package app.factory

import android.content.SharedPreferences
import app.legacy.prefs.EmailPrefsMigrator
import app.storage.AccountStore

/**
 * Each call builds a new EmailPrefsMigrator; no instance is cached here.
 */
class PreferencesModule {

    /** The migrator reads the old e-mail keyed entries from the encrypted preferences. */
    fun providePreferencesStore(accountStore: AccountStore, sharedPreferences: SharedPreferences): EmailPrefsMigrator =
        EmailPrefsMigrator(accountStore, sharedPreferences)
}
