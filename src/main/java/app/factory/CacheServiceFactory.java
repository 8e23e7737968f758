/*
 * Supplies LeaderboardService: each get() resolves a Retrofit and routes it through
 * provideCacheService into ApiServiceModule.provideDeviceService, whose result must not be null.
 */
package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.system.LeaderboardService;

public final class CacheServiceFactory implements Factory<LeaderboardService> {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CacheServiceFactory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LeaderboardService get() {
    // The Retrofit is fetched on every call; no instance is cached here.
    return provideCacheService(module, retrofitProvider.get());
  }

  /**
   * Static counterpart of the constructor; it returns a new factory wrapping the given module and
   * provider.
   */
  public static CacheServiceFactory create(ApiServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CacheServiceFactory(module, retrofitProvider);
  }

  /**
   * Callers already holding a Retrofit can use this directly and bypass the provider; a null
   * module result throws NullPointerException.
   */
  public static LeaderboardService provideCacheService(ApiServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceService(retrofit));
  }
}
