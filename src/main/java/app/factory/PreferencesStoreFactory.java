/*
 * Builds an EmailPrefsMigrator by handing an AccountStore and SharedPreferences to
 * PreferencesModule.providePreferencesStore. get reads both providers on each call, the account
 * store first, and passes them to the static providePreferencesStore. That method throws
 * NullPointerException on a null module result before casting.
 */
package app.factory;

import android.content.SharedPreferences;

import app.legacy.prefs.EmailPrefsMigrator;
import app.storage.AccountStore;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferencesStoreFactory implements Factory
{
    private final Provider accountStoreProvider;
    private final PreferencesModule module;
    private final Provider preferencesProvider;
    
    /**
     * The account-store provider comes before the SharedPreferences provider, matching the casts
     * in get; swapping them throws ClassCastException there.
     */
    public PreferencesStoreFactory(final PreferencesModule module, final Provider accountStoreProvider, final Provider preferencesProvider) {
        this.module = module;
        this.accountStoreProvider = accountStoreProvider;
        this.preferencesProvider = preferencesProvider;
    }
    
    public static PreferencesStoreFactory create(final PreferencesModule preferencesModule, final Provider accountStoreProvider, final Provider preferencesProvider) {
        return new PreferencesStoreFactory(preferencesModule, accountStoreProvider, preferencesProvider);
    }
    
    public static EmailPrefsMigrator providePreferencesStore(final PreferencesModule preferencesModule, final AccountStore accountStore, final SharedPreferences sharedPreferences) {
        return (EmailPrefsMigrator)Preconditions.checkNotNullFromProvides(preferencesModule.providePreferencesStore(accountStore, sharedPreferences));
    }
    
    @Override
    public EmailPrefsMigrator get() {
        // Nothing here keeps the previous result, so each call goes back to the module.
        return providePreferencesStore(this.module, (AccountStore)this.accountStoreProvider.get(), (SharedPreferences)this.preferencesProvider.get());
    }
}
