/*
 * get() resolves an AffiliatesRepository and passes it through provideProfile, so the module's
 * binding method runs once per call and a null result is rejected before it reaches the caller.
 */
package app.factory;

import app.garvenix.AffiliatesRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.ShipmentRepository;
import javax.inject.Provider;

/**
 * Dagger factory producing a ShipmentRepository through the module's bindAffiliatesRepository from an
 * AffiliatesRepository.
 */
public final class ProfileFactory implements Factory<ShipmentRepository> {
  /**
   * The module instance whose bindAffiliatesRepository builds each returned ShipmentRepository.
   */
  private final RepositoryModule module;

  private final Provider<AffiliatesRepository> repositoryProvider;

  public ProfileFactory(RepositoryModule module,
      Provider<AffiliatesRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ShipmentRepository get() {
    // Nothing is cached, so repeated calls each resolve the provider and call the module.
    return provideProfile(module, repositoryProvider.get());
  }

  public static ProfileFactory create(RepositoryModule module,
      Provider<AffiliatesRepository> repositoryProvider) {
    return new ProfileFactory(module, repositoryProvider);
  }

  public static ShipmentRepository provideProfile(RepositoryModule instance,
      AffiliatesRepository repository) {
    // A null from the module becomes NullPointerException instead of a null ShipmentRepository.
    return Preconditions.checkNotNullFromProvides(instance.bindAffiliatesRepository(repository));
  }
}
