/*
 * Dagger factory for PerformanceRefreshSubscribeUseCase that holds providers for an
 * OrderRepository and two Schedulers. Each get() resolves all three and forwards them to the
 * static create(), which constructs a fresh use case.
 */
package app.performance.usecase;

import app.data.OrderRepository;
import javax.inject.Provider;
import dagger.internal.Factory;
import io.reactivex.rxjava3.core.Scheduler;

public final class SummaryFactory implements Factory {

    private final Provider repositoryProvider;
    private final Provider subscribeOnSchedulerProvider;
    private final Provider observeOnSchedulerProvider;

    public SummaryFactory(Provider repositoryProvider, Provider subscribeOnSchedulerProvider, Provider observeOnSchedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.subscribeOnSchedulerProvider = subscribeOnSchedulerProvider;
        this.observeOnSchedulerProvider = observeOnSchedulerProvider;
    }

    public static SummaryFactory of(Provider repositoryProvider, Provider subscribeOnSchedulerProvider, Provider observeOnSchedulerProvider) {
        return new SummaryFactory(repositoryProvider, subscribeOnSchedulerProvider, observeOnSchedulerProvider);
    }

    /**
     * Both scheduler parameters are Scheduler, so passing them swapped still compiles; subscribeOn
     * comes first.
     */
    public static PerformanceRefreshSubscribeUseCase create(OrderRepository repository, Scheduler subscribeOn, Scheduler observeOn) {
        return new PerformanceRefreshSubscribeUseCase(repository, subscribeOn, observeOn);
    }

    @Override
    public PerformanceRefreshSubscribeUseCase get() {
        // A provider yielding an unexpected type fails here with ClassCastException, since the
        // providers are raw.
        return create((OrderRepository)repositoryProvider.get(), (Scheduler)subscribeOnSchedulerProvider.get(), (Scheduler)observeOnSchedulerProvider.get());
    }
}
