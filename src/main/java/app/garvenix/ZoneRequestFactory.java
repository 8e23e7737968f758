package app.garvenix;

import app.storage.AccountStore;

import app.system.DeviceRegistrationService;

import pd.a_2;

import wc.e;

/**
 * Builds a ZoneRequest from an account store and a device registration service.
 */
public final class ZoneRequestFactory implements e {
    private final a_2 accountStoreProvider;

    private final a_2 deviceRegistrationServiceProvider;

    public ZoneRequestFactory(a_2 accountStoreProvider,
        a_2 deviceRegistrationServiceProvider) {
        this.accountStoreProvider = accountStoreProvider;
        this.deviceRegistrationServiceProvider = deviceRegistrationServiceProvider;
    }

    public static ZoneRequestFactory create(a_2 accountStoreProvider,
        a_2 deviceRegistrationServiceProvider) {
        return new ZoneRequestFactory(accountStoreProvider, deviceRegistrationServiceProvider);
    }

    /**
     * Builds the request straight from ready instances.
     */
    public static ZoneRequest newInstance(AccountStore accountStore,
        DeviceRegistrationService deviceRegistrationService) {
        return new ZoneRequest(accountStore, deviceRegistrationService);
    }

    @Override
    public ZoneRequest get() {
        // Casts are checked only at runtime, so wrong wiring fails here.
        return newInstance((AccountStore) accountStoreProvider.get(), (DeviceRegistrationService) deviceRegistrationServiceProvider.get());
    }
}
