package app.startup2;

import app.dispatch.DispatcherProvider;
import app.session.ApiHostSwitcher;
import app.update.AppUpdateUseCase;

import factories.GetAndUpdateUserHasShopPropertyUseCase;
import factories.GetCurrentUserUseCase;

import provider.DependencyProvider;

import wiring.Factory;

/**
 * Builds a new StartupViewModel on every get(). The provider names do not match what they supply.
 * Position decides the type: dataSourceProvider supplies AppUpdateUseCase and loggerProvider
 * supplies DispatcherProvider.
 */
public final class ProviderFactory implements Factory<StartupViewModel> {

    private final DependencyProvider dataSourceProvider;
    private final DependencyProvider dispatcherProvider;
    private final DependencyProvider storeProvider;
    private final DependencyProvider analyticsProvider;
    private final DependencyProvider loggerProvider;

    public ProviderFactory(DependencyProvider dataSourceProvider, DependencyProvider dispatcherProvider, DependencyProvider storeProvider, DependencyProvider analyticsProvider, DependencyProvider loggerProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.storeProvider = storeProvider;
        this.analyticsProvider = analyticsProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public StartupViewModel get() {
        // Each provider is asked again on every call. If the providers are passed in a different
        // order, these casts fail with ClassCastException.
        return createInstance((AppUpdateUseCase) dataSourceProvider.get(), (GetCurrentUserUseCase) dispatcherProvider.get(), (GetAndUpdateUserHasShopPropertyUseCase) storeProvider.get(), (ApiHostSwitcher) analyticsProvider.get(), (DispatcherProvider) loggerProvider.get());
    }

    public static ProviderFactory create(DependencyProvider dataSourceProvider, DependencyProvider dispatcherProvider, DependencyProvider storeProvider, DependencyProvider analyticsProvider, DependencyProvider loggerProvider) {
        return new ProviderFactory(dataSourceProvider, dispatcherProvider, storeProvider, analyticsProvider, loggerProvider);
    }

    public static StartupViewModel createInstance(AppUpdateUseCase appUpdateUseCase, GetCurrentUserUseCase getCurrentUser, GetAndUpdateUserHasShopPropertyUseCase hasValidShopAccount, ApiHostSwitcher apiHostSwitcher, DispatcherProvider dispatcherProvider) {
        return new StartupViewModel(appUpdateUseCase, getCurrentUser, hasValidShopAccount, apiHostSwitcher, dispatcherProvider);
    }

}
