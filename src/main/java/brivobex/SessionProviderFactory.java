/*
 * Dagger factory that builds BrivoBexViewModel by constructor injection. The earnings loaders, the
 * time-period use cases, the current-user use case and the dispatchers are each held as a Provider
 * and resolved only when get() runs. get() feeds the static provideSession, which calls the
 * constructor directly without going through a module. Each get() pulls values from all seven
 * providers and builds a new view model, so whether loaders are shared between view models depends
 * on how those providers are scoped.
 */
package brivobex;

import app.affiliate.earnings.EarningsChartLoader;
import app.affiliate.earnings.EarningsReportLoader;
import app.affiliate.earnings.EarningsSummaryLoader;

import app.dispatch.DispatcherProvider;

import factories.GetCurrentUserUseCase;

import timeperiod.GetSavedTimePeriodUseCase;
import timeperiod.SaveTimePeriodUseCase;

/**
 * Builds BrivoBexViewModel from seven providers. The field names do not match their
 * types, so go by the type when wiring each one.
 */
public final class SessionProviderFactory implements dagger.internal.Factory<BrivoBexViewModel> {
  private final javax.inject.Provider<EarningsSummaryLoader> adapterProvider;

  private final javax.inject.Provider<EarningsChartLoader> configProvider;

  private final javax.inject.Provider<EarningsReportLoader> storeProvider;

  private final javax.inject.Provider<SaveTimePeriodUseCase> clientProvider;

  private final javax.inject.Provider<GetSavedTimePeriodUseCase> sessionProvider;

  private final javax.inject.Provider<GetCurrentUserUseCase> cacheProvider;

  private final javax.inject.Provider<DispatcherProvider> factoryProvider;

  /**
   * Keeps only the Provider references; nothing is resolved until get().
   */
  public SessionProviderFactory(javax.inject.Provider<EarningsSummaryLoader> adapterProvider,
      javax.inject.Provider<EarningsChartLoader> configProvider,
      javax.inject.Provider<EarningsReportLoader> storeProvider,
      javax.inject.Provider<SaveTimePeriodUseCase> clientProvider,
      javax.inject.Provider<GetSavedTimePeriodUseCase> sessionProvider,
      javax.inject.Provider<GetCurrentUserUseCase> cacheProvider,
      javax.inject.Provider<DispatcherProvider> factoryProvider) {
    this.adapterProvider = adapterProvider;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
    this.clientProvider = clientProvider;
    this.sessionProvider = sessionProvider;
    this.cacheProvider = cacheProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public BrivoBexViewModel get() {
    // The providers are read left to right in constructor order, and a provider that throws ends
    // the call before any view model is built.
    return provideSession(adapterProvider.get(), configProvider.get(), storeProvider.get(), clientProvider.get(), sessionProvider.get(), cacheProvider.get(), factoryProvider.get());
  }

  public static SessionProviderFactory create(
      javax.inject.Provider<EarningsSummaryLoader> adapterProvider,
      javax.inject.Provider<EarningsChartLoader> configProvider,
      javax.inject.Provider<EarningsReportLoader> storeProvider,
      javax.inject.Provider<SaveTimePeriodUseCase> clientProvider,
      javax.inject.Provider<GetSavedTimePeriodUseCase> sessionProvider,
      javax.inject.Provider<GetCurrentUserUseCase> cacheProvider,
      javax.inject.Provider<DispatcherProvider> factoryProvider) {
    return new SessionProviderFactory(adapterProvider, configProvider, storeProvider, clientProvider, sessionProvider, cacheProvider, factoryProvider);
  }

  /**
   * Argument order must match the BrivoBexViewModel constructor. All seven parameter types are
   * distinct, so a swapped pair fails to compile rather than wiring the wrong dependency.
   */
  public static BrivoBexViewModel provideSession(EarningsSummaryLoader adapter,
      EarningsChartLoader config, EarningsReportLoader store, SaveTimePeriodUseCase client,
      GetSavedTimePeriodUseCase session, GetCurrentUserUseCase cache,
      DispatcherProvider factory) {
    return new BrivoBexViewModel(adapter, config, store, client, session, cache, factory);
  }
}
