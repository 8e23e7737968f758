/*
 * Builds an UpdateRequiredChecker around a LogoutService taken from an injected provider. create
 * only wraps the provider, and get resolves it; newInstance builds directly from a value.
 */
package app.update;

import app.data.LogoutService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory creating UpdateRequiredChecker instances.
 */
public final class RemoteApiProvider implements Factory<UpdateRequiredChecker> {

    private final Provider<LogoutService> provider;

    public RemoteApiProvider(Provider<LogoutService> provider) {
        this.provider = provider;
    }

    @Override
    public UpdateRequiredChecker get() {
        // newInstance is static even though it is called through this; each call resolves the
        // provider again and returns a new checker.
        return this.newInstance(provider.get());
    }

    public static UpdateRequiredChecker newInstance(LogoutService api) {
        return new UpdateRequiredChecker(api);
    }

    public static RemoteApiProvider create(Provider<LogoutService> provider) {
        return new RemoteApiProvider(provider);
    }
}
