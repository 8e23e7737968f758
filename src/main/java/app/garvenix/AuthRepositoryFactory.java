/*
 * Dagger Factory that builds an AuthRepository from an OAuthService and an AccountStore, resolving
 * both providers only when get() is called.
 */
package app.garvenix;

import app.storage.AccountStore;

import app.system.OAuthService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthRepositoryFactory implements Factory {
    private final Provider oAuthServiceProvider;

    private final Provider accountStoreProvider;

    public AuthRepositoryFactory(Provider oAuthServiceProvider,
        Provider accountStoreProvider) {
        this.oAuthServiceProvider = oAuthServiceProvider;
        this.accountStoreProvider = accountStoreProvider;
    }

    public static AuthRepositoryFactory create(Provider oAuthServiceProvider,
        Provider accountStoreProvider) {
        return new AuthRepositoryFactory(oAuthServiceProvider, accountStoreProvider);
    }

    public static AuthRepository newInstance(OAuthService oAuthService,
        AccountStore accountStore) {
        return new AuthRepository(oAuthService, accountStore);
    }

    @Override
    public AuthRepository get() {
        // Builds a new AuthRepository on each call. The OAuthService provider is asked first, then
        // the AccountStore, and either cast throws ClassCastException on a mismatched binding.
        return newInstance((OAuthService) oAuthServiceProvider.get(), (AccountStore) accountStoreProvider.get());
    }
}
