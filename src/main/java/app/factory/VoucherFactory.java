/*
 * get() resolves a GarveNixRepository, and provideVoucher hands it to the module and null-checks
 * the ListingRepository it returns; no instance is held, so every call reaches the module.
 */
package app.factory;

import app.garvenix.GarveNixRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.ListingRepository;
import javax.inject.Provider;

/**
 * Dagger factory producing a ListingRepository through the module's bindStoreRepository from a
 * GarveNixRepository.
 */
public final class VoucherFactory implements Factory<ListingRepository> {
  private final RepositoryModule module;

  private final Provider<GarveNixRepository> repositoryProvider;

  /**
   * Stores the module and provider without calling them.
   */
  public VoucherFactory(RepositoryModule module,
      Provider<GarveNixRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ListingRepository get() {
    return provideVoucher(module, repositoryProvider.get());
  }

  /**
   * Returns a new factory on each call, as the constructor does.
   */
  public static VoucherFactory create(RepositoryModule module,
      Provider<GarveNixRepository> repositoryProvider) {
    return new VoucherFactory(module, repositoryProvider);
  }

  public static ListingRepository provideVoucher(RepositoryModule instance,
      GarveNixRepository repository) {
    // A null from bindStoreRepository raises NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.bindStoreRepository(repository));
  }
}
