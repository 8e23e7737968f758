/*
 * Creates DeleteDeviceUseCase objects for Dagger from a SearchRepository plus ioScheduler and
 * mainScheduler providers. The providers stay untouched until get(). get() resolves each provider
 * at that point and hands the values to newInstance, so every call yields a separate use case.
 */
package factories;

import javax.inject.Provider;

import app.data.SearchRepository;

import io.reactivex.rxjava3.core.Scheduler;

import dagger.internal.Factory;

public final class DeleteDeviceUseCaseFactory implements Factory<DeleteDeviceUseCase> {
  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  public DeleteDeviceUseCaseFactory(Provider<SearchRepository> searchRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public DeleteDeviceUseCase get() {
    // The two Scheduler arguments differ only by position, so this order must match newInstance
    // and the use case constructor.
    return newInstance(searchRepositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  public static DeleteDeviceUseCaseFactory create(Provider<SearchRepository> searchRepositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new DeleteDeviceUseCaseFactory(searchRepositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  public static DeleteDeviceUseCase newInstance(SearchRepository searchRepository,
      Scheduler ioScheduler, Scheduler mainScheduler) {
    return new DeleteDeviceUseCase(searchRepository, ioScheduler, mainScheduler);
  }
}
