package app.performance.usecase;

import app.data.OrderRepository;
import inject.DependencyProvider;
import di.Factory;
import scheduling.Scheduler;

public final class ScoreFactory implements Factory {
  private final DependencyProvider repositoryProvider;
  private final DependencyProvider subscribeOnSchedulerProvider;
  private final DependencyProvider observeOnSchedulerProvider;

  /**
   * The providers are stored as given, and none is called until get().
   */
  public ScoreFactory(DependencyProvider repositoryProvider, DependencyProvider subscribeOnSchedulerProvider, DependencyProvider observeOnSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.subscribeOnSchedulerProvider = subscribeOnSchedulerProvider;
    this.observeOnSchedulerProvider = observeOnSchedulerProvider;
  }

  public static ScoreFactory of(DependencyProvider repositoryProvider, DependencyProvider subscribeOnSchedulerProvider, DependencyProvider observeOnSchedulerProvider) {
    return new ScoreFactory(repositoryProvider, subscribeOnSchedulerProvider, observeOnSchedulerProvider);
  }

  public static PerformanceSyncSubscribeUseCase create(OrderRepository repository, Scheduler subscribeOn, Scheduler observeOn) {
    return new PerformanceSyncSubscribeUseCase(repository, subscribeOn, observeOn);
  }

  @Override
  public PerformanceSyncSubscribeUseCase get() {
    // Each call builds a new use case. The two schedulers share a type, so the argument order must
    // stay subscribe-on, then observe-on.
    return create((OrderRepository)this.repositoryProvider.get(), (Scheduler)this.subscribeOnSchedulerProvider.get(), (Scheduler)this.observeOnSchedulerProvider.get());
  }
}
