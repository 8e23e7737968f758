/*
 * Supplies OrderRepository: get() takes an EntityId from authProvider, and provideSubscription
 * passes it to RepositoryModule.bindPerformanceTrackingRepository and rejects null.
 */
package app.factory;

import app.garvenix.EntityId;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.OrderRepository;
import javax.inject.Provider;

public final class SubscriptionFactory implements Factory<OrderRepository> {
  private final RepositoryModule module;

  private final Provider<EntityId> authProvider;

  public SubscriptionFactory(RepositoryModule module, Provider<EntityId> authProvider) {
    this.module = module;
    this.authProvider = authProvider;
  }

  @Override
  public OrderRepository get() {
    // The EntityId is resolved anew and nothing is kept, so each call invokes the module again.
    return provideSubscription(module, authProvider.get());
  }

  public static SubscriptionFactory create(RepositoryModule module,
      Provider<EntityId> authProvider) {
    return new SubscriptionFactory(module, authProvider);
  }

  public static OrderRepository provideSubscription(RepositoryModule instance,
      EntityId auth) {
    // A null from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.bindPerformanceTrackingRepository(auth));
  }
}
