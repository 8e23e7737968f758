/*
 * Dagger factory that builds a new DisplayPreferences from a Context and a Gson instance each time
 * get is called; create only stores the two providers, which get resolves and hands to
 * newInstance.
 */
package app.storage;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CacheStoreFactory implements Factory {

    private final Provider contextProvider;

    private final Provider gsonProvider;

    public CacheStoreFactory(
            Provider contextProvider,
            Provider gsonProvider
    ) {
        this.contextProvider = contextProvider;
        this.gsonProvider = gsonProvider;
    }

    public static CacheStoreFactory create(
            Provider contextProvider,
            Provider gsonProvider
    ) {
        return new CacheStoreFactory(contextProvider, gsonProvider);
    }

    public static DisplayPreferences newInstance(
            Context context,
            com.google.gson.Gson gson
    ) {
        return new DisplayPreferences(context, gson);
    }

    /**
     * The casts are unchecked, so a provider bound to another type fails here with
     * ClassCastException.
     */
    @Override
    public DisplayPreferences get() {
        return newInstance(
                (Context) contextProvider.get(),
                (com.google.gson.Gson) gsonProvider.get()
        );
    }
}
