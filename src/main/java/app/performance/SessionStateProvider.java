package app.performance;

import factories.GetCurrentUserUseCase;

import timeperiod.GetSavedTimePeriodUseCase;
import timeperiod.SaveTimePeriodUseCase;

import app.performance.usecase.PerformanceLoadSubscribeUseCase;
import app.performance.usecase.PerformanceRefreshSubscribeUseCase;
import app.performance.usecase.PerformanceSubscribeUseCase;
import app.performance.usecase.PerformanceSyncSubscribeUseCase;

import app.usecase.PerformanceChartLoader;

import performance.load.PerformanceLoader;

import providers.DependencyProvider;

import dispatchers.DispatcherProvider;

import di.Factory;

/**
 * Creates a fresh PerformanceViewModel on each get() call from ten separately supplied
 * dependencies.
 */
public final class SessionStateProvider implements Factory<PerformanceViewModel> {
  private final DependencyProvider<PerformanceLoader> performanceLoaderProvider;

  private final DependencyProvider<PerformanceLoadSubscribeUseCase> performanceLoadSubscribeProvider;

  private final DependencyProvider<PerformanceRefreshSubscribeUseCase> performanceRefreshSubscribeProvider;

  private final DependencyProvider<PerformanceChartLoader> performanceChartLoaderProvider;

  private final DependencyProvider<PerformanceSyncSubscribeUseCase> performanceSyncSubscribeProvider;

  private final DependencyProvider<PerformanceSubscribeUseCase> performanceSubscribeProvider;

  private final DependencyProvider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider;

  private final DependencyProvider<SaveTimePeriodUseCase> saveTimePeriodUseCaseProvider;

  private final DependencyProvider<GetSavedTimePeriodUseCase> getSavedTimePeriodProvider;

  private final DependencyProvider<DispatcherProvider> dispatcherProvider;

  /**
   * The order of the ten providers must match the PerformanceViewModel constructor. Several are
   * distinct subscribe use-case types, so a mismatch between them fails to compile. The two
   * time-period use cases are also distinct types. Keep the positional order identical in create()
   * and newSessionState() too.
   */
  public SessionStateProvider(DependencyProvider<PerformanceLoader> performanceLoaderProvider,
      DependencyProvider<PerformanceLoadSubscribeUseCase> performanceLoadSubscribeProvider,
      DependencyProvider<PerformanceRefreshSubscribeUseCase> performanceRefreshSubscribeProvider,
      DependencyProvider<PerformanceChartLoader> performanceChartLoaderProvider,
      DependencyProvider<PerformanceSyncSubscribeUseCase> performanceSyncSubscribeProvider,
      DependencyProvider<PerformanceSubscribeUseCase> performanceSubscribeProvider,
      DependencyProvider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider,
      DependencyProvider<SaveTimePeriodUseCase> saveTimePeriodUseCaseProvider,
      DependencyProvider<GetSavedTimePeriodUseCase> getSavedTimePeriodProvider,
      DependencyProvider<DispatcherProvider> dispatcherProvider) {
    this.performanceLoaderProvider = performanceLoaderProvider;
    this.performanceLoadSubscribeProvider = performanceLoadSubscribeProvider;
    this.performanceRefreshSubscribeProvider = performanceRefreshSubscribeProvider;
    this.performanceChartLoaderProvider = performanceChartLoaderProvider;
    this.performanceSyncSubscribeProvider = performanceSyncSubscribeProvider;
    this.performanceSubscribeProvider = performanceSubscribeProvider;
    this.getCurrentUserUseCaseProvider = getCurrentUserUseCaseProvider;
    this.saveTimePeriodUseCaseProvider = saveTimePeriodUseCaseProvider;
    this.getSavedTimePeriodProvider = getSavedTimePeriodProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Resolves all ten providers on every call in declaration order, so no instance is shared
   * between calls unless a provider itself caches one.
   */
  @Override
  public PerformanceViewModel get() {
    return newSessionState(performanceLoaderProvider.get(), performanceLoadSubscribeProvider.get(), performanceRefreshSubscribeProvider.get(), performanceChartLoaderProvider.get(), performanceSyncSubscribeProvider.get(), performanceSubscribeProvider.get(), getCurrentUserUseCaseProvider.get(), saveTimePeriodUseCaseProvider.get(), getSavedTimePeriodProvider.get(), dispatcherProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static SessionStateProvider create(
      DependencyProvider<PerformanceLoader> performanceLoaderProvider,
      DependencyProvider<PerformanceLoadSubscribeUseCase> performanceLoadSubscribeProvider,
      DependencyProvider<PerformanceRefreshSubscribeUseCase> performanceRefreshSubscribeProvider,
      DependencyProvider<PerformanceChartLoader> performanceChartLoaderProvider,
      DependencyProvider<PerformanceSyncSubscribeUseCase> performanceSyncSubscribeProvider,
      DependencyProvider<PerformanceSubscribeUseCase> performanceSubscribeProvider,
      DependencyProvider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider,
      DependencyProvider<SaveTimePeriodUseCase> saveTimePeriodUseCaseProvider,
      DependencyProvider<GetSavedTimePeriodUseCase> getSavedTimePeriodProvider,
      DependencyProvider<DispatcherProvider> dispatcherProvider) {
    return new SessionStateProvider(performanceLoaderProvider, performanceLoadSubscribeProvider, performanceRefreshSubscribeProvider, performanceChartLoaderProvider, performanceSyncSubscribeProvider, performanceSubscribeProvider, getCurrentUserUseCaseProvider, saveTimePeriodUseCaseProvider, getSavedTimePeriodProvider, dispatcherProvider);
  }

  /**
   * Constructs the view model from already-resolved instances, so callers holding the dependencies
   * can skip the providers.
   */
  public static PerformanceViewModel newSessionState(PerformanceLoader performanceLoader,
      PerformanceLoadSubscribeUseCase performanceLoadSubscribeUseCase,
      PerformanceRefreshSubscribeUseCase performanceRefreshSubscribeUseCase,
      PerformanceChartLoader performanceChartLoader,
      PerformanceSyncSubscribeUseCase performanceSyncSubscribeUseCase,
      PerformanceSubscribeUseCase performanceSubscribeUseCase,
      GetCurrentUserUseCase getCurrentUserUseCase, SaveTimePeriodUseCase saveTimePeriodUseCase,
      GetSavedTimePeriodUseCase getSavedTimePeriodUseCase, DispatcherProvider dispatcherProvider) {
    return new PerformanceViewModel(performanceLoader, performanceLoadSubscribeUseCase, performanceRefreshSubscribeUseCase, performanceChartLoader, performanceSyncSubscribeUseCase, performanceSubscribeUseCase, getCurrentUserUseCase, saveTimePeriodUseCase, getSavedTimePeriodUseCase, dispatcherProvider);
  }
}
