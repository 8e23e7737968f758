/*
 * Builds KpiConfigViewModel instances for dependency injection. The constructor or create stores
 * seven Providers. Each get() call pulls one value from every provider, casts it to the matching
 * view-model parameter type and passes all seven to newInstance, which calls the view-model
 * constructor. Every get() therefore returns a new view model, built from whatever the providers
 * return at that moment.
 */
package app.factories;

import com.fenvolix.app.features.widgets.configuration.kpi.KpiConfigViewModel;
import resources.ResourceProvider;
import shop.GetShopListUseCase;
import javax.inject.Provider;
import app.widgets.GetUserIdentityUseCase;
import app.widgets.GetUsersListUseCase;
import app.widgets.RetrieveWidgetSettingsUseCase;
import app.widgets.SaveUserConfigurationUseCase;
import app.dispatch.DispatcherProvider;
import dagger.internal.Factory;

public final class KpiConfigurationFactory implements Factory {
    /**
     * What each provider supplies is decided only by the casts in get(). For example,
     * analyticsProvider must yield a RetrieveWidgetSettingsUseCase and cacheProvider a
     * DispatcherProvider.
     */
    private final Provider analyticsProvider;
    private final Provider cacheProvider;
    private final Provider dateRangeProvider;
    private final Provider filterProvider;
    private final Provider localeProvider;
    private final Provider repositoryProvider;
    private final Provider sessionProvider;

    /**
     * Callers must pass providers in this positional order, because each one lands in a named
     * field that get() later casts to a fixed type.
     */
    public KpiConfigurationFactory(Provider dateRangeProvider, Provider repositoryProvider, Provider analyticsProvider, Provider filterProvider, Provider localeProvider, Provider sessionProvider, Provider cacheProvider) {
        this.dateRangeProvider = dateRangeProvider;
        this.repositoryProvider = repositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.filterProvider = filterProvider;
        this.localeProvider = localeProvider;
        this.sessionProvider = sessionProvider;
        this.cacheProvider = cacheProvider;
    }

    /**
     * Static entry point that is equivalent to the constructor and takes the same argument order.
     */
    public static KpiConfigurationFactory create(Provider dateRangeProvider, Provider repositoryProvider, Provider analyticsProvider, Provider filterProvider, Provider localeProvider, Provider sessionProvider, Provider cacheProvider) {
        return new KpiConfigurationFactory(dateRangeProvider, repositoryProvider, analyticsProvider, filterProvider, localeProvider, sessionProvider, cacheProvider);
    }

    /**
     * Builds the view model straight from already resolved dependencies. get() delegates here
     * after unwrapping the providers.
     */
    public static KpiConfigViewModel newInstance(ResourceProvider resourceProvider, SaveUserConfigurationUseCase saveUserConfigurationUseCase, RetrieveWidgetSettingsUseCase retrieveWidgetSettingsUseCase, GetUsersListUseCase getUsersListUseCase, GetShopListUseCase getShopListUseCase, GetUserIdentityUseCase getUserIdentityUseCase, DispatcherProvider dispatcherProvider) {
        return new KpiConfigViewModel(resourceProvider, saveUserConfigurationUseCase, retrieveWidgetSettingsUseCase, getUsersListUseCase, getShopListUseCase, getUserIdentityUseCase, dispatcherProvider);
    }

    @Override
    public KpiConfigViewModel get() {
        // dateRangeProvider feeds ResourceProvider, repositoryProvider feeds
        // SaveUserConfigurationUseCase, filterProvider feeds GetUsersListUseCase, localeProvider
        // feeds GetShopListUseCase and sessionProvider feeds GetUserIdentityUseCase. A provider
        // returning another type fails here with ClassCastException.
        return newInstance((ResourceProvider) this.dateRangeProvider.get(), (SaveUserConfigurationUseCase) this.repositoryProvider.get(), (RetrieveWidgetSettingsUseCase) this.analyticsProvider.get(), (GetUsersListUseCase) this.filterProvider.get(), (GetShopListUseCase) this.localeProvider.get(), (GetUserIdentityUseCase) this.sessionProvider.get(), (DispatcherProvider) this.cacheProvider.get());
    }
}
