/*
 * Dagger factory for PerformanceSyncSubscribeUseCase: it stores providers for an OrderRepository
 * and two Schedulers and, on each get(), resolves them and builds a new use case through the
 * static create().
 */
package app.performance.usecase;

import app.data.OrderRepository;
import javax.inject.Provider;
import dagger.internal.Factory;
import io.reactivex.rxjava3.core.Scheduler;

public final class ScoreFactory implements Factory {
  private final Provider repositoryProvider;
  private final Provider subscribeOnSchedulerProvider;
  private final Provider observeOnSchedulerProvider;

  public ScoreFactory(Provider repositoryProvider, Provider subscribeOnSchedulerProvider, Provider observeOnSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.subscribeOnSchedulerProvider = subscribeOnSchedulerProvider;
    this.observeOnSchedulerProvider = observeOnSchedulerProvider;
  }

  public static ScoreFactory of(Provider repositoryProvider, Provider subscribeOnSchedulerProvider, Provider observeOnSchedulerProvider) {
    return new ScoreFactory(repositoryProvider, subscribeOnSchedulerProvider, observeOnSchedulerProvider);
  }

  /**
   * Direct entry for callers that already hold the repository and both schedulers; subscribeOn
   * precedes observeOn, and since both are Scheduler the order is not type-checked.
   */
  public static PerformanceSyncSubscribeUseCase create(OrderRepository repository, Scheduler subscribeOn, Scheduler observeOn) {
    return new PerformanceSyncSubscribeUseCase(repository, subscribeOn, observeOn);
  }

  @Override
  public PerformanceSyncSubscribeUseCase get() {
    // Providers are queried in order: repository, subscribeOn, observeOn.
    return create((OrderRepository)this.repositoryProvider.get(), (Scheduler)this.subscribeOnSchedulerProvider.get(), (Scheduler)this.observeOnSchedulerProvider.get());
  }
}
