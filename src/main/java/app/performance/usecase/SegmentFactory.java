package app.performance.usecase;

import app.data.OrderRepository;
import inject.DependencyProvider;
import di.Factory;

public final class SegmentFactory implements Factory {
  private final DependencyProvider provider;

  public SegmentFactory(DependencyProvider provider) {
    this.provider = provider;
  }

  public static SegmentFactory of(DependencyProvider provider) {
    return new SegmentFactory(provider);
  }

  public static PerformanceHistoryUseCase create(OrderRepository orderRepository) {
    return new PerformanceHistoryUseCase(orderRepository);
  }

  @Override
  public PerformanceHistoryUseCase get() {
    // Each call resolves the repository from the provider and returns a new
    // PerformanceHistoryUseCase.
    return create((OrderRepository)this.provider.get());
  }
}
