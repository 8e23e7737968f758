/*
 * Dagger Factory that builds a WalletRequest around a DashboardSettingsService supplied by a
 * provider and resolved when get() runs.
 */
package app.garvenix;

import app.system.DashboardSettingsService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class WalletRequestFactory implements Factory {
    private final Provider dashboardSettingsServiceProvider;

    public WalletRequestFactory(
        Provider dashboardSettingsServiceProvider) {
        this.dashboardSettingsServiceProvider = dashboardSettingsServiceProvider;
    }

    public static WalletRequestFactory create(
        Provider dashboardSettingsServiceProvider) {
        return new WalletRequestFactory(dashboardSettingsServiceProvider);
    }

    public static WalletRequest newInstance(DashboardSettingsService dashboardSettingsService) {
        return new WalletRequest(dashboardSettingsService);
    }

    @Override
    public WalletRequest get() {
        // Asks the provider again on every call and wraps the result in a new WalletRequest. A
        // binding of another type throws ClassCastException.
        return newInstance((DashboardSettingsService) dashboardSettingsServiceProvider.get());
    }
}
