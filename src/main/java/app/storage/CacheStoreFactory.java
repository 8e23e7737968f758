package app.storage;

import android.content.Context;

import factory.Factory;
import inject.DependencyProvider;

/**
 * Builds DisplayPreferences from a context and a gson instance.
 */
public final class CacheStoreFactory implements Factory {

    private final DependencyProvider contextProvider;

    private final DependencyProvider gsonProvider;

    public CacheStoreFactory(
            DependencyProvider contextProvider,
            DependencyProvider gsonProvider
    ) {
        this.contextProvider = contextProvider;
        this.gsonProvider = gsonProvider;
    }

    public static CacheStoreFactory create(
            DependencyProvider contextProvider,
            DependencyProvider gsonProvider
    ) {
        return new CacheStoreFactory(contextProvider, gsonProvider);
    }

    /**
     * Builds the preferences object directly from resolved dependencies.
     */
    public static DisplayPreferences newInstance(
            Context context,
            com.google.gson.d_2 gson
    ) {
        return new DisplayPreferences(context, gson);
    }

    /**
     * Each call returns a new DisplayPreferences; nothing is cached here.
     */
    @Override
    public DisplayPreferences get() {
        return newInstance(
                (Context) contextProvider.get(),
                (com.google.gson.d_2) gsonProvider.get()
        );
    }
}
