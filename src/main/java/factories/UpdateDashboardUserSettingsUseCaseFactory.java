/*
 * Builds UpdateDashboardUserSettingsUseCase objects for Dagger from a FilterSource and two
 * schedulers. The constructor and create keep the three providers without resolving them. Each
 * get() resolves the filter source and both schedulers at that moment and passes them to
 * newInstance, so each call produces a separate use case.
 */
package factories;

import javax.inject.Provider;

import app.data.FilterSource;

import io.reactivex.rxjava3.core.Scheduler;

import dagger.internal.Factory;

public final class UpdateDashboardUserSettingsUseCaseFactory implements Factory<UpdateDashboardUserSettingsUseCase> {
  private final Provider<FilterSource> filterSourceProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  public UpdateDashboardUserSettingsUseCaseFactory(Provider<FilterSource> filterSourceProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.filterSourceProvider = filterSourceProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public UpdateDashboardUserSettingsUseCase get() {
    // The filter source is resolved first, then ioScheduler and mainScheduler, the same order
    // newInstance declares.
    return newInstance(filterSourceProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static UpdateDashboardUserSettingsUseCaseFactory create(Provider<FilterSource> filterSourceProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new UpdateDashboardUserSettingsUseCaseFactory(filterSourceProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  public static UpdateDashboardUserSettingsUseCase newInstance(FilterSource filterSource,
      Scheduler ioScheduler, Scheduler mainScheduler) {
    // Both schedulers share one type, so only their position here tells the use case which is for
    // I/O and which for the main thread.
    return new UpdateDashboardUserSettingsUseCase(filterSource, ioScheduler, mainScheduler);
  }
}
