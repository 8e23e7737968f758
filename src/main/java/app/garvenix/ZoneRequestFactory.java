/*
 * Dagger Factory that builds a ZoneRequest from an AccountStore and a DeviceRegistrationService,
 * holding both as providers until get().
 */
package app.garvenix;

import app.storage.AccountStore;

import app.system.DeviceRegistrationService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ZoneRequestFactory implements Factory {
    private final Provider accountStoreProvider;

    private final Provider deviceRegistrationServiceProvider;

    public ZoneRequestFactory(Provider accountStoreProvider,
        Provider deviceRegistrationServiceProvider) {
        this.accountStoreProvider = accountStoreProvider;
        this.deviceRegistrationServiceProvider = deviceRegistrationServiceProvider;
    }

    public static ZoneRequestFactory create(Provider accountStoreProvider,
        Provider deviceRegistrationServiceProvider) {
        return new ZoneRequestFactory(accountStoreProvider, deviceRegistrationServiceProvider);
    }

    /**
     * Direct builder for callers that already hold both objects; get() delegates here.
     */
    public static ZoneRequest newInstance(AccountStore accountStore,
        DeviceRegistrationService deviceRegistrationService) {
        return new ZoneRequest(accountStore, deviceRegistrationService);
    }

    @Override
    public ZoneRequest get() {
        // Resolves the AccountStore provider, then the DeviceRegistrationService provider, on each
        // call and returns a new ZoneRequest. Mistyped bindings throw ClassCastException.
        return newInstance((AccountStore) accountStoreProvider.get(), (DeviceRegistrationService) deviceRegistrationServiceProvider.get());
    }
}
