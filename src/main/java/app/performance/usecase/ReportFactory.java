package app.performance.usecase;

import app.data.OrderRepository;
import inject.DependencyProvider;
import di.Factory;
import scheduling.Scheduler;

public final class ReportFactory implements Factory {

    private final DependencyProvider repositoryProvider;
    private final DependencyProvider subscribeOnSchedulerProvider;
    private final DependencyProvider observeOnSchedulerProvider;

    /**
     * The three providers are kept unresolved, so nothing is fetched until get() runs.
     */
    public ReportFactory(DependencyProvider repositoryProvider,
                               DependencyProvider subscribeOnSchedulerProvider,
                               DependencyProvider observeOnSchedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.subscribeOnSchedulerProvider = subscribeOnSchedulerProvider;
        this.observeOnSchedulerProvider = observeOnSchedulerProvider;
    }

    public static ReportFactory of(DependencyProvider repositoryProvider,
                                         DependencyProvider subscribeOnSchedulerProvider,
                                         DependencyProvider observeOnSchedulerProvider) {
        return new ReportFactory(repositoryProvider, subscribeOnSchedulerProvider, observeOnSchedulerProvider);
    }

    /**
     * The order is repository, subscribe-on scheduler, then observe-on scheduler. Both schedulers
     * have the same type, so the compiler does not catch swapped arguments.
     */
    public static PerformanceLoadSubscribeUseCase create(OrderRepository repository,
                                                        Scheduler subscribeOn,
                                                        Scheduler observeOn) {
        return new PerformanceLoadSubscribeUseCase(repository, subscribeOn, observeOn);
    }

    @Override
    public PerformanceLoadSubscribeUseCase get() {
        // Each call resolves all three providers again and returns a new use case.
        return create((OrderRepository)this.repositoryProvider.get(),
                (Scheduler)this.subscribeOnSchedulerProvider.get(),
                (Scheduler)this.observeOnSchedulerProvider.get());
    }
}
