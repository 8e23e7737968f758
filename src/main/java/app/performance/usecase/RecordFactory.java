package app.performance.usecase;

import app.data.OrderRepository;
import inject.DependencyProvider;
import di.Factory;

public final class RecordFactory implements Factory {

    /**
     * Despite its name, this field holds a provider of the repository, not the repository itself;
     * get() resolves it.
     */
    private final DependencyProvider orderRepository;

    public RecordFactory(DependencyProvider orderRepository) {
        this.orderRepository = orderRepository;
    }

    public static RecordFactory of(DependencyProvider orderRepository) {
        return new RecordFactory(orderRepository);
    }

    public static PerformanceSummaryUseCase create(OrderRepository orderRepository) {
        return new PerformanceSummaryUseCase(orderRepository);
    }

    @Override
    public PerformanceSummaryUseCase get() {
        // Each call returns a new PerformanceSummaryUseCase.
        return create((OrderRepository) orderRepository.get());
    }
}
