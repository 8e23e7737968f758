/*
 * Provides SyncService: the Retrofit from get() goes through provideSyncService to
 * ApiServiceModule.provideHelpService, and a null result is rejected.
 */
package app.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.system.SyncService;

public final class SyncServiceFactory implements Factory<SyncService> {
  private final ApiServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Stores references only; the Retrofit provider is first queried in get().
   */
  public SyncServiceFactory(ApiServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SyncService get() {
    // The Retrofit is fetched on each call; any sharing comes from its scope.
    return provideSyncService(module, retrofitProvider.get());
  }

  /**
   * Returns a new factory, the same as the constructor.
   */
  public static SyncServiceFactory create(ApiServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new SyncServiceFactory(module, retrofitProvider);
  }

  /**
   * Static for use with an existing Retrofit; a null from provideHelpService throws
   * NullPointerException.
   */
  public static SyncService provideSyncService(ApiServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideHelpService(retrofit));
  }
}
