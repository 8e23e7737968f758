/*
 * Dagger factory for PerformanceSubscribeUseCase that holds three providers, one for the
 * OrderRepository and two for Schedulers. get() resolves all three on each call and passes them to
 * the static create(), which constructs a new use case.
 */
package app.performance.usecase;

import app.data.OrderRepository;
import javax.inject.Provider;
import dagger.internal.Factory;
import io.reactivex.rxjava3.core.Scheduler;

public final class ForecastFactory2 implements Factory {
    private final Provider repositoryProvider;
    private final Provider subscribeOnSchedulerProvider;
    private final Provider observeOnSchedulerProvider;

    public ForecastFactory2(Provider repositoryProvider, Provider subscribeOnSchedulerProvider, Provider observeOnSchedulerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.subscribeOnSchedulerProvider = subscribeOnSchedulerProvider;
        this.observeOnSchedulerProvider = observeOnSchedulerProvider;
    }

    public static ForecastFactory2 of(Provider repositoryProvider, Provider subscribeOnSchedulerProvider, Provider observeOnSchedulerProvider) {
        return new ForecastFactory2(repositoryProvider, subscribeOnSchedulerProvider, observeOnSchedulerProvider);
    }

    /**
     * Both scheduler parameters share one type, so swapping subscribeOn and observeOn still
     * compiles but hands each to the other's constructor slot.
     */
    public static PerformanceSubscribeUseCase create(OrderRepository repository, Scheduler subscribeOn, Scheduler observeOn) {
        return new PerformanceSubscribeUseCase(repository, subscribeOn, observeOn);
    }

    @Override
    public PerformanceSubscribeUseCase get() {
        // The providers are raw, so one yielding the wrong type fails with ClassCastException
        // here.
        return create((OrderRepository)repositoryProvider.get(), (Scheduler)subscribeOnSchedulerProvider.get(), (Scheduler)observeOnSchedulerProvider.get());
    }
}
