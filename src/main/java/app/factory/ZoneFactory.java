/*
 * Supplies SearchRepository: get() takes a ZoneRequest from requestProvider, and provideZone hands
 * it to RepositoryModule.bindDeviceRepository and rejects null.
 */
package app.factory;

import app.garvenix.ZoneRequest;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data.SearchRepository;
import javax.inject.Provider;

public final class ZoneFactory implements Factory<SearchRepository> {
  private final RepositoryModule module;

  private final Provider<ZoneRequest> requestProvider;

  /**
   * The constructor records the references and calls nothing.
   */
  public ZoneFactory(RepositoryModule module, Provider<ZoneRequest> requestProvider) {
    this.module = module;
    this.requestProvider = requestProvider;
  }

  @Override
  public SearchRepository get() {
    // The request is resolved on each call with no caching, so each get() reaches
    // bindDeviceRepository.
    return provideZone(module, requestProvider.get());
  }

  public static ZoneFactory create(RepositoryModule module,
      Provider<ZoneRequest> requestProvider) {
    return new ZoneFactory(module, requestProvider);
  }

  public static SearchRepository provideZone(RepositoryModule instance, ZoneRequest request) {
    // A null from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.bindDeviceRepository(request));
  }
}
