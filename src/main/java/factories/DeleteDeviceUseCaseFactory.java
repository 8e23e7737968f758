package factories;

import provider.DependencyProvider;

import app.data.SearchRepository;

import scheduler.Scheduler;

import binding.Factory;

/**
 * Builds a DeleteDeviceUseCase from the search repository and two schedulers.
 */
public final class DeleteDeviceUseCaseFactory implements Factory<DeleteDeviceUseCase> {
  private final DependencyProvider<SearchRepository> searchRepositoryProvider;

  /**
   * The io and main schedulers share one type, so only the order of the arguments separates them.
   * Swapping them still compiles.
   */
  private final DependencyProvider<Scheduler> ioSchedulerProvider;

  private final DependencyProvider<Scheduler> mainSchedulerProvider;

  public DeleteDeviceUseCaseFactory(DependencyProvider<SearchRepository> searchRepositoryProvider,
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
  public DeleteDeviceUseCase get() {
    return newInstance(searchRepositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static DeleteDeviceUseCaseFactory create(DependencyProvider<SearchRepository> searchRepositoryProvider,
      DependencyProvider<Scheduler> ioSchedulerProvider,
      DependencyProvider<Scheduler> mainSchedulerProvider) {
    return new DeleteDeviceUseCaseFactory(searchRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  /**
   * The io scheduler must come before the main scheduler.
   */
  public static DeleteDeviceUseCase newInstance(SearchRepository searchRepository,
      Scheduler ioScheduler, Scheduler mainScheduler) {
    return new DeleteDeviceUseCase(searchRepository, ioScheduler, mainScheduler);
  }
}
