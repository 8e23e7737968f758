package factories;

import provider.DependencyProvider;

import app.data.SearchRepository;

import scheduler.Scheduler;

import binding.Factory;

/**
 * Builds a DeviceUseCase from the search repository and two schedulers.
 */
public final class DeviceUseCaseFactory implements Factory<DeviceUseCase> {
  private final DependencyProvider<SearchRepository> searchRepositoryProvider;

  /**
   * The io and main schedulers share one type, so only the order of the arguments separates them.
   * Swapping them still compiles.
   */
  private final DependencyProvider<Scheduler> ioSchedulerProvider;

  private final DependencyProvider<Scheduler> mainSchedulerProvider;

  public DeviceUseCaseFactory(DependencyProvider<SearchRepository> searchRepositoryProvider,
      DependencyProvider<Scheduler> ioSchedulerProvider,
      DependencyProvider<Scheduler> mainSchedulerProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  /**
   * Asks each provider for a value on every call, so a new use case is returned each time.
   */
  @Override
  public DeviceUseCase get() {
    return newInstance(searchRepositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static DeviceUseCaseFactory create(DependencyProvider<SearchRepository> searchRepositoryProvider,
      DependencyProvider<Scheduler> ioSchedulerProvider,
      DependencyProvider<Scheduler> mainSchedulerProvider) {
    return new DeviceUseCaseFactory(searchRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  /**
   * The io scheduler must come before the main scheduler.
   */
  public static DeviceUseCase newInstance(SearchRepository searchRepository,
      Scheduler ioScheduler, Scheduler mainScheduler) {
    return new DeviceUseCase(searchRepository, ioScheduler, mainScheduler);
  }
}
