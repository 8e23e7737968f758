/*
 * Dagger factory for PerformanceRefreshUseCase: each get() resolves the single provider as an
 * OrderRepository and passes it to create(), which constructs a new use case.
 */
package app.performance.usecase;

import app.data.OrderRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ValueFactory implements Factory {
  private final Provider provider;

  public ValueFactory(Provider provider) {
    this.provider = provider;
  }

  public static ValueFactory of(Provider provider) {
    return new ValueFactory(provider);
  }

  /**
   * Callable directly when a repository is already at hand.
   */
  public static PerformanceRefreshUseCase create(OrderRepository orderRepository) {
    return new PerformanceRefreshUseCase(orderRepository);
  }

  @Override
  public PerformanceRefreshUseCase get() {
    return create((OrderRepository)this.provider.get());
  }
}
