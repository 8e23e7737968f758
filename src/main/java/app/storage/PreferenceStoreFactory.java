/*
 * Dagger factory that builds a new AccountStore from a Context, SharedPreferences and Gson on each
 * get call, resolving the three stored providers and passing them through newInstance.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PreferenceStoreFactory implements Factory {

    private final Provider preferencesProvider;

    private final Provider contextProvider;

    private final Provider gsonProvider;

    /**
     * Parameters come in context, preferences, gson order, unlike the field declarations; each is
     * assigned by name, and create and get use this same order.
     */
    public PreferenceStoreFactory(
            Provider contextProvider,
            Provider preferencesProvider,
            Provider gsonProvider
    ) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.gsonProvider = gsonProvider;
    }

    public static PreferenceStoreFactory create(
            Provider contextProvider,
            Provider preferencesProvider,
            Provider gsonProvider
    ) {
        return new PreferenceStoreFactory(contextProvider, preferencesProvider, gsonProvider);
    }

    public static AccountStore newInstance(
            Context context,
            SharedPreferences preferences,
            com.google.gson.Gson gson
    ) {
        return new AccountStore(context, preferences, gson);
    }

    /**
     * Providers are resolved in constructor-argument order, context first.
     */
    @Override
    public AccountStore get() {
        return newInstance(
                (Context) contextProvider.get(),
                (SharedPreferences) preferencesProvider.get(),
                (com.google.gson.Gson) gsonProvider.get()
        );
    }
}
