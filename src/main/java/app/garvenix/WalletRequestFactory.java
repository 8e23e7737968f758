package app.garvenix;

import app.system.DashboardSettingsService;

import pd.a_2;

import wc.e;

/**
 * Builds a WalletRequest from a single dashboard settings service provider.
 */
public final class WalletRequestFactory implements e {
    private final a_2 dashboardSettingsServiceProvider;

    public WalletRequestFactory(
        a_2 dashboardSettingsServiceProvider) {
        this.dashboardSettingsServiceProvider = dashboardSettingsServiceProvider;
    }

    public static WalletRequestFactory create(
        a_2 dashboardSettingsServiceProvider) {
        return new WalletRequestFactory(dashboardSettingsServiceProvider);
    }

    /**
     * Builds the request straight from a ready service.
     */
    public static WalletRequest newInstance(DashboardSettingsService dashboardSettingsService) {
        return new WalletRequest(dashboardSettingsService);
    }

    @Override
    public WalletRequest get() {
        // The provider is called on every get, so each request gets whatever that provider yields
        // at that moment.
        return newInstance((DashboardSettingsService) dashboardSettingsServiceProvider.get());
    }
}
