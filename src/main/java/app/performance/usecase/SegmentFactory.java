/*
 * Dagger factory for PerformanceHistoryUseCase: get() resolves the one provider, casts its value
 * to OrderRepository and passes it to create(), which constructs a new use case on every call.
 */
package app.performance.usecase;

import app.data.OrderRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SegmentFactory implements Factory {
  private final Provider provider;

  public SegmentFactory(Provider provider) {
    this.provider = provider;
  }

  public static SegmentFactory of(Provider provider) {
    return new SegmentFactory(provider);
  }

  public static PerformanceHistoryUseCase create(OrderRepository orderRepository) {
    return new PerformanceHistoryUseCase(orderRepository);
  }

  @Override
  public PerformanceHistoryUseCase get() {
    return create((OrderRepository)this.provider.get());
  }
}
