/*
 * Dagger factory for PerformanceSuspendUseCase: get() pulls an OrderRepository from the stored
 * provider and hands it to the static create(), which constructs the use case.
 */
package app.performance.usecase;

import app.data.OrderRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ForecastFactory implements Factory {
    private final Provider provider;

    public ForecastFactory(Provider provider) {
        this.provider = provider;
    }

    public static ForecastFactory of(Provider provider) {
        return new ForecastFactory(provider);
    }

    public static PerformanceSuspendUseCase create(OrderRepository orderRepository) {
        return new PerformanceSuspendUseCase(orderRepository);
    }

    @Override
    public PerformanceSuspendUseCase get() {
        // Builds a new use case on every call.
        return create((OrderRepository)provider.get());
    }
}
