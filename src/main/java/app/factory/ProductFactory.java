/*
 * Supplies CheckoutService: get() takes a ProductRequest from factoryProvider, and provideProduct
 * passes it to RepositoryModule.bindMetricsRepository and rejects null.
 */
package app.factory;

import app.garvenix.ProductRequest;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.CheckoutService;
import javax.inject.Provider;

public final class ProductFactory implements Factory<CheckoutService> {
  private final RepositoryModule module;

  private final Provider<ProductRequest> factoryProvider;

  public ProductFactory(RepositoryModule module, Provider<ProductRequest> factoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public CheckoutService get() {
    // A new request is fetched per call and nothing is cached, so each get() invokes the module
    // again.
    return provideProduct(module, factoryProvider.get());
  }

  public static ProductFactory create(RepositoryModule module,
      Provider<ProductRequest> factoryProvider) {
    return new ProductFactory(module, factoryProvider);
  }

  public static CheckoutService provideProduct(RepositoryModule instance,
      ProductRequest factory) {
    // A null from the module turns into NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.bindMetricsRepository(factory));
  }
}
