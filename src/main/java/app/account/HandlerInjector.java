/*
 * Sets the two injected fields of a SettingsPageFragment directly; each method writes one field
 * and does nothing else.
 */
package app.account;

import app.storage.AccountStore;

public abstract class HandlerInjector {
    public static void injectPrefs(final app.account.SettingsPageFragment instance, final AccountStore prefs) {
        instance.prefsManager = prefs;
    }

    public static void injectReceiver(final app.account.SettingsPageFragment instance, final AccountViewModel receiver) {
        instance.viewModel = receiver;
    }
}
