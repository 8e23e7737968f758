package app.performance.usecase;

import app.data.OrderRepository;
import inject.DependencyProvider;
import di.Factory;
import scheduling.Scheduler;

public final class SummaryFactory implements Factory {

    private final DependencyProvider repositoryProvider;
    private final DependencyProvider subscribeOnSchedulerProvider;
    private final DependencyProvider observeOnSchedulerProvider;

    /**
     * The providers are only stored, so dependency resolution waits until get().
     */
    public SummaryFactory(DependencyProvider repositoryProvider, DependencyProvider subscribeOnSchedulerProvider, DependencyProvider observeOnSchedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.subscribeOnSchedulerProvider = subscribeOnSchedulerProvider;
        this.observeOnSchedulerProvider = observeOnSchedulerProvider;
    }

    public static SummaryFactory of(DependencyProvider repositoryProvider, DependencyProvider subscribeOnSchedulerProvider, DependencyProvider observeOnSchedulerProvider) {
        return new SummaryFactory(repositoryProvider, subscribeOnSchedulerProvider, observeOnSchedulerProvider);
    }

    public static PerformanceRefreshSubscribeUseCase create(OrderRepository repository, Scheduler subscribeOn, Scheduler observeOn) {
        return new PerformanceRefreshSubscribeUseCase(repository, subscribeOn, observeOn);
    }

    @Override
    public PerformanceRefreshSubscribeUseCase get() {
        // Each call builds a new use case from freshly resolved providers. The two schedulers
        // share one type, so a swap compiles and casts silently.
        return create((OrderRepository)repositoryProvider.get(), (Scheduler)subscribeOnSchedulerProvider.get(), (Scheduler)observeOnSchedulerProvider.get());
    }
}
