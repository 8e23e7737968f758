/*
 * Builds a ConfigFetchScheduler around a TokenStore from an injected provider. create only wraps
 * the provider, and each get resolves it and returns a new scheduler; newInstance builds from a
 * value already in hand.
 */
package app.update;

import app.data.TokenStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory creating ConfigFetchScheduler instances.
 */
public final class ResultProvider implements Factory<ConfigFetchScheduler> {

    private final Provider<TokenStore> provider;

    public ResultProvider(Provider<TokenStore> provider) {
        this.provider = provider;
    }

    @Override
    public ConfigFetchScheduler get() {
        // The static newInstance is called through this; no instance is cached.
        return this.newInstance(provider.get());
    }

    public static ConfigFetchScheduler newInstance(TokenStore authRepository) {
        return new ConfigFetchScheduler(authRepository);
    }

    public static ResultProvider create(Provider<TokenStore> provider) {
        return new ResultProvider(provider);
    }
}
