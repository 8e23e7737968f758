package app.garvenix;

import app.storage.AccountStore;

import app.system.OAuthService;

import pd.a_2;

import wc.e;

/**
 * Builds an AuthRepository from an OAuth service and an account store.
 */
public final class AuthRepositoryFactory implements e {
    private final a_2 oAuthServiceProvider;

    private final a_2 accountStoreProvider;

    public AuthRepositoryFactory(a_2 oAuthServiceProvider,
        a_2 accountStoreProvider) {
        this.oAuthServiceProvider = oAuthServiceProvider;
        this.accountStoreProvider = accountStoreProvider;
    }

    public static AuthRepositoryFactory create(a_2 oAuthServiceProvider,
        a_2 accountStoreProvider) {
        return new AuthRepositoryFactory(oAuthServiceProvider, accountStoreProvider);
    }

    /**
     * Builds the repository straight from ready instances.
     */
    public static AuthRepository newInstance(OAuthService oAuthService,
        AccountStore accountStore) {
        return new AuthRepository(oAuthService, accountStore);
    }

    @Override
    public AuthRepository get() {
        // Both providers are called fresh per get; casts are unchecked until runtime.
        return newInstance((OAuthService) oAuthServiceProvider.get(), (AccountStore) accountStoreProvider.get());
    }
}
