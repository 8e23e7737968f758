/*
 * Dagger factory for PerformanceSummaryUseCase; the field named orderRepository holds a Provider,
 * not the repository, and get() resolves it before calling create().
 */
package app.performance.usecase;

import app.data.OrderRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class RecordFactory implements Factory {

    private final Provider orderRepository;

    public RecordFactory(Provider orderRepository) {
        this.orderRepository = orderRepository;
    }

    public static RecordFactory of(Provider orderRepository) {
        return new RecordFactory(orderRepository);
    }

    public static PerformanceSummaryUseCase create(OrderRepository orderRepository) {
        return new PerformanceSummaryUseCase(orderRepository);
    }

    @Override
    public PerformanceSummaryUseCase get() {
        // A new use case is built per call, and the provider is asked again each time.
        return create((OrderRepository) orderRepository.get());
    }
}
