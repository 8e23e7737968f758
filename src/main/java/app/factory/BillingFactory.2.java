package app.factory;

import app.garvenix.EntityId;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.CartRepository;
import javax.inject.Provider;

/**
 * Dagger factory producing a CartRepository through the module's bindPerformanceRepository from an
 * EntityId.
 */
public final class BillingFactory implements Factory<CartRepository> {
  private final RepositoryModule module;

  private final Provider<EntityId> authProvider;

  public BillingFactory(RepositoryModule module, Provider<EntityId> authProvider) {
    this.module = module;
    this.authProvider = authProvider;
  }

  @Override
  public CartRepository get() {
    // The EntityId provider is queried on every call; nothing is cached.
    return provideBilling(module, authProvider.get());
  }

  public static BillingFactory create(RepositoryModule module,
      Provider<EntityId> authProvider) {
    return new BillingFactory(module, authProvider);
  }

  public static CartRepository provideBilling(RepositoryModule instance, EntityId auth) {
    // Throws when the module yields null rather than injecting it.
    return Preconditions.checkNotNullFromProvides(instance.bindPerformanceRepository(auth));
  }
}
