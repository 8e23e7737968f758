/*
 * Dagger factory for PerformanceLoadSubscribeUseCase. It keeps providers for an OrderRepository
 * and for two Schedulers; get() resolves each of them in field order and forwards the results to
 * create(), which constructs a new use case per call. of() and the constructor are interchangeable
 * ways to build the factory.
 */
package app.performance.usecase;

import app.data.OrderRepository;
import javax.inject.Provider;
import dagger.internal.Factory;
import io.reactivex.rxjava3.core.Scheduler;

public final class ReportFactory implements Factory {

    private final Provider repositoryProvider;
    private final Provider subscribeOnSchedulerProvider;
    private final Provider observeOnSchedulerProvider;

    public ReportFactory(Provider repositoryProvider,
                               Provider subscribeOnSchedulerProvider,
                               Provider observeOnSchedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.subscribeOnSchedulerProvider = subscribeOnSchedulerProvider;
        this.observeOnSchedulerProvider = observeOnSchedulerProvider;
    }

    public static ReportFactory of(Provider repositoryProvider,
                                         Provider subscribeOnSchedulerProvider,
                                         Provider observeOnSchedulerProvider) {
        return new ReportFactory(repositoryProvider, subscribeOnSchedulerProvider, observeOnSchedulerProvider);
    }

    /**
     * The two Scheduler parameters have the same type, so the compiler cannot catch them passed in
     * swapped order; subscribeOn must come before observeOn.
     */
    public static PerformanceLoadSubscribeUseCase create(OrderRepository repository,
                                                        Scheduler subscribeOn,
                                                        Scheduler observeOn) {
        return new PerformanceLoadSubscribeUseCase(repository, subscribeOn, observeOn);
    }

    @Override
    public PerformanceLoadSubscribeUseCase get() {
        // A provider whose value is not the cast type throws ClassCastException here, not when the
        // factory is built.
        return create((OrderRepository)this.repositoryProvider.get(),
                (Scheduler)this.subscribeOnSchedulerProvider.get(),
                (Scheduler)this.observeOnSchedulerProvider.get());
    }
}
