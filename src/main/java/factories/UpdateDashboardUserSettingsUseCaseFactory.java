package factories;

import provider.DependencyProvider;

import app.data.FilterSource;

import scheduler.Scheduler;

import binding.Factory;

/**
 * Builds an UpdateDashboardUserSettingsUseCase from the filter source and two schedulers.
 */
public final class UpdateDashboardUserSettingsUseCaseFactory implements Factory<UpdateDashboardUserSettingsUseCase> {
  private final DependencyProvider<FilterSource> filterSourceProvider;

  /**
   * The io and main schedulers share one type, so only the order of the arguments separates them.
   * Swapping them still compiles.
   */
  private final DependencyProvider<Scheduler> ioSchedulerProvider;

  private final DependencyProvider<Scheduler> mainSchedulerProvider;

  public UpdateDashboardUserSettingsUseCaseFactory(DependencyProvider<FilterSource> filterSourceProvider,
      DependencyProvider<Scheduler> ioSchedulerProvider,
      DependencyProvider<Scheduler> mainSchedulerProvider) {
    this.filterSourceProvider = filterSourceProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  /**
   * Asks each provider for a value on every call, so a new use case is returned each time.
   */
  @Override
  public UpdateDashboardUserSettingsUseCase get() {
    return newInstance(filterSourceProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static UpdateDashboardUserSettingsUseCaseFactory create(DependencyProvider<FilterSource> filterSourceProvider,
      DependencyProvider<Scheduler> ioSchedulerProvider,
      DependencyProvider<Scheduler> mainSchedulerProvider) {
    return new UpdateDashboardUserSettingsUseCaseFactory(filterSourceProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  /**
   * The io scheduler must come before the main scheduler.
   */
  public static UpdateDashboardUserSettingsUseCase newInstance(FilterSource filterSource,
      Scheduler ioScheduler, Scheduler mainScheduler) {
    return new UpdateDashboardUserSettingsUseCase(filterSource, ioScheduler, mainScheduler);
  }
}
