/*
 * Builds a PerformanceViewModel from ten dependencies: the performance loader, four subscribe use
 * cases (load, refresh, plain and sync), the chart loader, the current-user use case, the save and
 * read time-period use cases, and the DispatcherProvider. The constructor only records the
 * providers. get() resolves each one once, in declaration order, and hands the results to
 * newSessionState, which forwards them positionally to the PerformanceViewModel constructor. No
 * instance is cached, so every get() call returns a new view model.
 */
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

import javax.inject.Provider;

import app.dispatch.DispatcherProvider;

import dagger.internal.Factory;

public final class SessionStateProvider implements Factory<PerformanceViewModel> {
  /**
   * Supplies the PerformanceLoader that becomes the view model's first constructor argument.
   */
  private final Provider<PerformanceLoader> performanceLoaderProvider;

  /**
   * The four subscribe use cases have distinct types, so the compiler catches any swap between
   * them along the provider-to-constructor chain.
   */
  private final Provider<PerformanceLoadSubscribeUseCase> performanceLoadSubscribeProvider;

  private final Provider<PerformanceRefreshSubscribeUseCase> performanceRefreshSubscribeProvider;

  /**
   * Chart loading comes from the app.usecase package rather than the performance.usecase package,
   * but it is wired in exactly like the other providers.
   */
  private final Provider<PerformanceChartLoader> performanceChartLoaderProvider;

  private final Provider<PerformanceSyncSubscribeUseCase> performanceSyncSubscribeProvider;

  private final Provider<PerformanceSubscribeUseCase> performanceSubscribeProvider;

  private final Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider;

  /**
   * Saving and reading the time period are separate types; saving precedes reading in every
   * parameter list here, matching the constructor.
   */
  private final Provider<SaveTimePeriodUseCase> saveTimePeriodUseCaseProvider;

  private final Provider<GetSavedTimePeriodUseCase> getSavedTimePeriodProvider;

  /**
   * Resolved last and passed as the final argument, so the view model gets its dispatchers after
   * all use cases.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  public SessionStateProvider(Provider<PerformanceLoader> performanceLoaderProvider,
      Provider<PerformanceLoadSubscribeUseCase> performanceLoadSubscribeProvider,
      Provider<PerformanceRefreshSubscribeUseCase> performanceRefreshSubscribeProvider,
      Provider<PerformanceChartLoader> performanceChartLoaderProvider,
      Provider<PerformanceSyncSubscribeUseCase> performanceSyncSubscribeProvider,
      Provider<PerformanceSubscribeUseCase> performanceSubscribeProvider,
      Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider,
      Provider<SaveTimePeriodUseCase> saveTimePeriodUseCaseProvider,
      Provider<GetSavedTimePeriodUseCase> getSavedTimePeriodProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    // Assignments only: no provider is called during construction, so building this factory has no
    // side effects on the dependency graph.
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

  @Override
  public PerformanceViewModel get() {
    // Each provider's get() runs exactly once per call, left to right. If any provider throws, the
    // later providers are not queried and no view model is created.
    return newSessionState(performanceLoaderProvider.get(), performanceLoadSubscribeProvider.get(), performanceRefreshSubscribeProvider.get(), performanceChartLoaderProvider.get(), performanceSyncSubscribeProvider.get(), performanceSubscribeProvider.get(), getCurrentUserUseCaseProvider.get(), saveTimePeriodUseCaseProvider.get(), getSavedTimePeriodProvider.get(), dispatcherProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the ten providers in the same order; callers
   * need no access to the constructor itself.
   */
  public static SessionStateProvider create(
      Provider<PerformanceLoader> performanceLoaderProvider,
      Provider<PerformanceLoadSubscribeUseCase> performanceLoadSubscribeProvider,
      Provider<PerformanceRefreshSubscribeUseCase> performanceRefreshSubscribeProvider,
      Provider<PerformanceChartLoader> performanceChartLoaderProvider,
      Provider<PerformanceSyncSubscribeUseCase> performanceSyncSubscribeProvider,
      Provider<PerformanceSubscribeUseCase> performanceSubscribeProvider,
      Provider<GetCurrentUserUseCase> getCurrentUserUseCaseProvider,
      Provider<SaveTimePeriodUseCase> saveTimePeriodUseCaseProvider,
      Provider<GetSavedTimePeriodUseCase> getSavedTimePeriodProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new SessionStateProvider(performanceLoaderProvider, performanceLoadSubscribeProvider, performanceRefreshSubscribeProvider, performanceChartLoaderProvider, performanceSyncSubscribeProvider, performanceSubscribeProvider, getCurrentUserUseCaseProvider, saveTimePeriodUseCaseProvider, getSavedTimePeriodProvider, dispatcherProvider);
  }

  /**
   * Single construction point shared by get() and direct callers. It lets tests or other wiring
   * build the view model from plain instances without providers, with parameter order mirroring
   * PerformanceViewModel.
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
