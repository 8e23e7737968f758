/*
 * Builds a ShopCustomersViewModel from eleven injected dependencies. Each Provider field is
 * untyped. get() resolves all eleven in a fixed order, casts each result to the use case or
 * dispatcher type for its position, and passes them to newInstance, which calls the view model
 * constructor. create and newInstance are static entry points: the first builds the factory from
 * providers, the second builds a view model from objects already resolved. The field names do not
 * describe what each provider yields; the casts in get() decide that.
 */
package app.customers2;

import app.dispatch.DispatcherProvider;
import app.prefs.GetSavedShopIdUseCase;
import timeperiod.GetSavedTimePeriodUseCase;
import app.prefs.SaveCustomersGroupingUseCase;
import app.prefs.SaveShopIdUseCase;
import timeperiod.SaveTimePeriodUseCase;
import app.prefs.SavedCustomersGroupingUseCase;
import shop.GetShopListUseCase2;
import shop.ShopAudienceUseCase;
import shop.ShopLifetimeValueMatrixUseCase;
import dagger.internal.Factory;
import factories.GetCurrentUserUseCase;
import javax.inject.Provider;

/**
 * Factory for [ShopCustomersViewModel].
 */
public final class ItemFactory implements Factory<ShopCustomersViewModel> {

    /**
     * Raw Provider whose result is cast to ShopLifetimeValueMatrixUseCase in get(). An object of
     * another type fails there with ClassCastException, not when the factory is constructed.
     */
    private final Provider hostProvider;

    private final Provider configProvider;

    private final Provider cacheProvider;

    private final Provider clockProvider;

    private final Provider loggerProvider;

    private final Provider storeProvider;

    private final Provider networkProvider;

    private final Provider storageProvider;

    private final Provider parserProvider;

    private final Provider mapperProvider;

    private final Provider validatorProvider;

    /**
     * Stores the providers without calling them, so no dependency is resolved until get() runs.
     * Argument order must match the field order, because get() picks each cast by position.
     */
    public ItemFactory(Provider hostProvider,
                       Provider configProvider,
                       Provider cacheProvider,
                       Provider clockProvider,
                       Provider loggerProvider,
                       Provider storeProvider,
                       Provider networkProvider,
                       Provider storageProvider,
                       Provider parserProvider,
                       Provider mapperProvider,
                       Provider validatorProvider) {
        this.hostProvider = hostProvider;
        this.configProvider = configProvider;
        this.cacheProvider = cacheProvider;
        this.clockProvider = clockProvider;
        this.loggerProvider = loggerProvider;
        this.storeProvider = storeProvider;
        this.networkProvider = networkProvider;
        this.storageProvider = storageProvider;
        this.parserProvider = parserProvider;
        this.mapperProvider = mapperProvider;
        this.validatorProvider = validatorProvider;
    }

    @Override
    public ShopCustomersViewModel get() {
        // Each call resolves all eleven providers again and builds a new view model, so two calls
        // never return the same view model instance. Whether the dependencies are shared depends
        // on what each provider returns.
        return newInstance((ShopLifetimeValueMatrixUseCase) hostProvider.get(),
                (ShopAudienceUseCase) configProvider.get(),
                (SavedCustomersGroupingUseCase) cacheProvider.get(),
                (GetCurrentUserUseCase) clockProvider.get(),
                (GetShopListUseCase2) loggerProvider.get(),
                (DispatcherProvider) storeProvider.get(),
                (SaveTimePeriodUseCase) networkProvider.get(),
                (SaveShopIdUseCase) storageProvider.get(),
                (SaveCustomersGroupingUseCase) parserProvider.get(),
                (GetSavedShopIdUseCase) mapperProvider.get(),
                (GetSavedTimePeriodUseCase) validatorProvider.get());
    }

    /**
     * Does the same as the constructor, as a static call. It takes the eleven providers in the
     * order get() casts them.
     */
    public static ItemFactory create(Provider hostProvider,
                                     Provider configProvider,
                                     Provider cacheProvider,
                                     Provider clockProvider,
                                     Provider loggerProvider,
                                     Provider storeProvider,
                                     Provider networkProvider,
                                     Provider storageProvider,
                                     Provider parserProvider,
                                     Provider mapperProvider,
                                     Provider validatorProvider) {
        return new ItemFactory(hostProvider, configProvider, cacheProvider, clockProvider, loggerProvider, storeProvider, networkProvider, storageProvider, parserProvider, mapperProvider, validatorProvider);
    }

    /**
     * Passes its arguments to the ShopCustomersViewModel constructor in the order received. The
     * parameter names do not match their types, so callers must go by the types.
     */
    public static ShopCustomersViewModel newInstance(ShopLifetimeValueMatrixUseCase handle,
                                                     ShopAudienceUseCase metricConfig,
                                                     SavedCustomersGroupingUseCase chartDataProvider,
                                                     GetCurrentUserUseCase tableDataProvider,
                                                     GetShopListUseCase2 errorHandler, DispatcherProvider dispatchers,
                                                     SaveTimePeriodUseCase saveTimePeriod,
                                                     SaveShopIdUseCase saveDay,
                                                     SaveCustomersGroupingUseCase saveType,
                                                     GetSavedShopIdUseCase getType,
                                                     GetSavedTimePeriodUseCase getDay) {
        return new ShopCustomersViewModel(handle, metricConfig, chartDataProvider, tableDataProvider, errorHandler, dispatchers, saveTimePeriod, saveDay, saveType, getType, getDay);
    }
}
