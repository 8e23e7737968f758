/*
 * Builds StartupViewModel instances from five injected providers. A caller creates the factory
 * with create or the constructor and calls get, or calls createInstance directly with ready
 * dependencies. get reads every provider on each call and constructs a new view model.
 */
package app.startup2;

import app.dispatch.DispatcherProvider;
import app.session.ApiHostSwitcher;
import app.update.AppUpdateUseCase;

import factories.GetAndUpdateUserHasShopPropertyUseCase;
import factories.GetCurrentUserUseCase;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

public final class ProviderFactory implements Factory<StartupViewModel> {

    /**
     * Field names don't describe what get casts them to. By position, dataSourceProvider yields
     * AppUpdateUseCase, dispatcherProvider yields GetCurrentUserUseCase, storeProvider yields
     * GetAndUpdateUserHasShopPropertyUseCase, analyticsProvider yields ApiHostSwitcher, and
     * loggerProvider yields DispatcherProvider.
     */
    private final Provider dataSourceProvider;
    private final Provider dispatcherProvider;
    private final Provider storeProvider;
    private final Provider analyticsProvider;
    private final Provider loggerProvider;

    public ProviderFactory(Provider dataSourceProvider, Provider dispatcherProvider, Provider storeProvider, Provider analyticsProvider, Provider loggerProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.storeProvider = storeProvider;
        this.analyticsProvider = analyticsProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public StartupViewModel get() {
        // Casts happen per call, so a provider of the wrong type fails here with
        // ClassCastException rather than at construction.
        return createInstance((AppUpdateUseCase) dataSourceProvider.get(), (GetCurrentUserUseCase) dispatcherProvider.get(), (GetAndUpdateUserHasShopPropertyUseCase) storeProvider.get(), (ApiHostSwitcher) analyticsProvider.get(), (DispatcherProvider) loggerProvider.get());
    }

    public static ProviderFactory create(Provider dataSourceProvider, Provider dispatcherProvider, Provider storeProvider, Provider analyticsProvider, Provider loggerProvider) {
        return new ProviderFactory(dataSourceProvider, dispatcherProvider, storeProvider, analyticsProvider, loggerProvider);
    }

    /**
     * Forwards all five arguments, in order, to the StartupViewModel constructor.
     */
    public static StartupViewModel createInstance(AppUpdateUseCase appUpdateUseCase, GetCurrentUserUseCase getCurrentUser, GetAndUpdateUserHasShopPropertyUseCase hasValidShopAccount, ApiHostSwitcher apiHostSwitcher, DispatcherProvider dispatcherProvider) {
        return new StartupViewModel(appUpdateUseCase, getCurrentUser, hasValidShopAccount, apiHostSwitcher, dispatcherProvider);
    }

}
