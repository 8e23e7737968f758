package app.performance.usecase;

import app.data.OrderRepository;
import inject.DependencyProvider;
import di.Factory;

public final class ValueFactory implements Factory {
  private final DependencyProvider provider;

  public ValueFactory(DependencyProvider provider) {
    this.provider = provider;
  }

  public static ValueFactory of(DependencyProvider provider) {
    return new ValueFactory(provider);
  }

  public static PerformanceRefreshUseCase create(OrderRepository orderRepository) {
    return new PerformanceRefreshUseCase(orderRepository);
  }

  @Override
  public PerformanceRefreshUseCase get() {
    // Each call resolves the repository and returns a new PerformanceRefreshUseCase.
    return create((OrderRepository)this.provider.get());
  }
}
